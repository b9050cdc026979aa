// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact is not served by any
// registry here): the interface the checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
