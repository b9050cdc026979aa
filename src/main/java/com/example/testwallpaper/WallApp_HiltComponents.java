/*
 * Declares the Dagger component tree, with SingletonC as the only root @Component and every other
 * nested class a @Subcomponent. Each nested builder module lists one child in subcomponents= and
 * binds that child's Builder to a generic Hilt builder type, which links the child to the
 * component that installs the module. The tree runs SingletonC to ActivityRetainedC to ActivityC
 * to FragmentC to ViewWithFragmentC. ServiceC sits under SingletonC, ViewModelC under
 * ActivityRetainedC and ViewC under ActivityC.
 */
package com.example.testwallpaper;

import com.example.testwallpaper.common.WallpaperViewModel_HiltModules;
import com.example.testwallpaper.di.ApplicationModule;
import com.example.testwallpaper.ui.activity.DetailsActivity_GeneratedInjector;
import com.example.testwallpaper.ui.activity.MainActivity_GeneratedInjector;
import com.example.testwallpaper.ui.activity.SplashActivity_GeneratedInjector;
import com.example.testwallpaper.ui.fragment.FragmentDynamicWallpaper_GeneratedInjector;
import com.example.testwallpaper.ui.fragment.StickerFragment_GeneratedInjector;
import com.example.testwallpaper.ui.fragment.WallpaperFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types.
 */
public final class WallApp_HiltComponents
{
  /**
   * The private constructor blocks instantiation of the holder.
   */
  private WallApp_HiltComponents() {}

  /**
   * Its two builder modules make FragmentC and ViewC its children, and the three activity injector
   * interfaces give it their injection methods.
   */
  @Subcomponent(modules={HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, WallApp_HiltComponents.FragmentCBuilderModule.class, WallApp_HiltComponents.ViewCBuilderModule.class})
  public static abstract class ActivityC
    implements DetailsActivity_GeneratedInjector, MainActivity_GeneratedInjector, SplashActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent
  {
    // Dagger generates this builder, and ActivityCBuilderModule exposes it as
    // ActivityComponentBuilder.
    @Subcomponent.Builder
    static abstract interface Builder
      extends ActivityComponentBuilder
    {}
  }
  
  /**
   * Scoped bindings are cached once per instance; its modules parent ActivityC and ViewModelC and
   * add the key half of the WallpaperViewModel modules.
   */
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  @Subcomponent(modules={HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, WallApp_HiltComponents.ActivityCBuilderModule.class, WallApp_HiltComponents.ViewModelCBuilderModule.class, WallpaperViewModel_HiltModules.KeyModule.class})
  public static abstract class ActivityRetainedC
    implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent
  {
    // SingletonC exposes this builder as ActivityRetainedComponentBuilder through
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    static abstract interface Builder
      extends ActivityRetainedComponentBuilder
    {}
  }
  
  /**
   * Implements the three fragment injector interfaces and parents ViewWithFragmentC through its
   * one module.
   */
  @Subcomponent(modules={WallApp_HiltComponents.ViewWithFragmentCBuilderModule.class})
  public static abstract class FragmentC
    implements FragmentDynamicWallpaper_GeneratedInjector, StickerFragment_GeneratedInjector, WallpaperFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent
  {
    // ActivityC exposes this builder as FragmentComponentBuilder via FragmentCBuilderModule.
    @Subcomponent.Builder
    static abstract interface Builder
      extends FragmentComponentBuilder
    {}
  }
  
  /**
   * Listing ActivityC in subcomponents= attaches it to the component installing this module, here
   * ActivityRetainedC.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ActivityC.class})
  interface ActivityCBuilderModule
  {
    // A request for the generic ActivityComponentBuilder receives ActivityC's builder, and Dagger
    // supplies the implementation.
    @Binds
    public abstract ActivityComponentBuilder bind(WallApp_HiltComponents.ActivityC.Builder builder);
  }
  
  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ActivityRetainedC.class})
  interface ActivityRetainedCBuilderModule
  {
    // Maps ActivityComponentBuilder's retained counterpart to ActivityRetainedC.Builder.
    @Binds
    public abstract ActivityRetainedComponentBuilder bind(WallApp_HiltComponents.ActivityRetainedC.Builder builder);
  }
  
  /**
   * Installed in ActivityC, so FragmentC inherits bindings from ActivityC and its ancestors.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.FragmentC.class})
  interface FragmentCBuilderModule
  {
    // Maps FragmentComponentBuilder to FragmentC.Builder.
    @Binds
    public abstract FragmentComponentBuilder bind(WallApp_HiltComponents.FragmentC.Builder builder);
  }
  
  @Component(modules={ApplicationContextModule.class, ApplicationModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, WallApp_HiltComponents.ActivityRetainedCBuilderModule.class, WallApp_HiltComponents.ServiceCBuilderModule.class})
  @Singleton
  public static abstract class SingletonC
    implements WallApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent
  {}
  
  /**
   * Has no modules of its own, so it sees only bindings inherited from SingletonC.
   */
  @Subcomponent
  public static abstract class ServiceC
    implements ServiceComponent, GeneratedComponent
  {
    /**
     * ServiceCBuilderModule binds this builder as ServiceComponentBuilder inside SingletonC.
     */
    @Subcomponent.Builder
    static abstract interface Builder
      extends ServiceComponentBuilder
    {}
  }
  
  /**
   * Lists no modules, so it relies only on bindings inherited through ActivityC.
   */
  @Subcomponent
  public static abstract class ViewC
    implements ViewComponent, GeneratedComponent
  {
    /**
     * ViewCBuilderModule binds this builder as ViewComponentBuilder.
     */
    @Subcomponent.Builder
    static abstract interface Builder
      extends ViewComponentBuilder
    {}
  }
  
  /**
   * Adds the binds half of the WallpaperViewModel modules, which pairs with the key half installed
   * in its parent ActivityRetainedC.
   */
  @Subcomponent(modules={HiltWrapper_HiltViewModelFactory_ViewModelModule.class, WallpaperViewModel_HiltModules.BindsModule.class})
  public static abstract class ViewModelC
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent
  {
    // ViewModelCBuilderModule binds this builder as ViewModelComponentBuilder.
    @Subcomponent.Builder
    static abstract interface Builder
      extends ViewModelComponentBuilder
    {}
  }
  
  /**
   * Installed in SingletonC, which makes ServiceC a child of the root.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ServiceC.class})
  interface ServiceCBuilderModule
  {
    // Maps ServiceComponentBuilder to ServiceC.Builder.
    @Binds
    public abstract ServiceComponentBuilder bind(WallApp_HiltComponents.ServiceC.Builder builder);
  }
  
  /**
   * Installed in ActivityC, so ViewC is a sibling of FragmentC rather than its child.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ViewC.class})
  interface ViewCBuilderModule
  {
    // Maps ViewComponentBuilder to ViewC.Builder.
    @Binds
    public abstract ViewComponentBuilder bind(WallApp_HiltComponents.ViewC.Builder builder);
  }
  
  /**
   * Installed in ActivityRetainedC, so ViewModelC sits beside ActivityC rather than under it.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ViewModelC.class})
  interface ViewModelCBuilderModule
  {
    // Maps ViewModelComponentBuilder to ViewModelC.Builder.
    @Binds
    public abstract ViewModelComponentBuilder bind(WallApp_HiltComponents.ViewModelC.Builder builder);
  }
  
  /**
   * Installed in FragmentC, and it is the only module that component lists.
   */
  @dagger.Module(subcomponents={WallApp_HiltComponents.ViewWithFragmentC.class})
  interface ViewWithFragmentCBuilderModule
  {
    // Maps ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder.
    @Binds
    public abstract ViewWithFragmentComponentBuilder bind(WallApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }
  
  /**
   * The deepest subcomponent can resolve bindings from FragmentC, ActivityC, ActivityRetainedC and
   * SingletonC.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC
    implements ViewWithFragmentComponent, GeneratedComponent
  {
    /**
     * ViewWithFragmentCBuilderModule binds this builder as ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    static abstract interface Builder
      extends ViewWithFragmentComponentBuilder
    {}
  }
}
