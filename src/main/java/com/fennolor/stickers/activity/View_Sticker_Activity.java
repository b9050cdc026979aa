/*
 * The pack is looked up in StickerBook by the identifier extra, and the screen closes when none is
 * found. Only on first creation, and only for a newly created pack, every Uri in GloableVariable's
 * list is decoded and added to the pack. The tray image and a four-column grid are then loaded as
 * files from the pack's folder. The button sends WhatsApp's enable-sticker-pack intent for a
 * result.
 */
package com.fennolor.stickers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.testwallpaper.BuildConfig;
import com.fennolor.stickers.FileUtils;
import com.fennolor.stickers.StickerBook;
import com.fennolor.stickers.StickerPack;
import com.fennolor.stickers.model.GloableVariable;
import com.viztushar.stickers.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A pack made in the app (extra "sticker_pack" = its identifier): tray, name and a grid of its
 * stickers, and "add to WhatsApp". A newly created pack ("isNewlyCreated") first takes the images
 * the editors saved in this run (GloableVariable's uri list).
 */
public class View_Sticker_Activity extends AppCompatActivity {

    /**
     * Set once in onCreate; the adapter and the click listener read it later, after the null check
     * has passed.
     */
    private StickerPack stickerPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sticker);
        stickerPack = StickerBook.getStickerPackById(getIntent().getStringExtra(Subcategory_Activity.EXTRA_STICKER_PACK_DATA));
        // The return matters because every later step reads stickerPack.
        if (stickerPack == null) {
            finish();
            return;
        }
        // The savedInstanceState check keeps an activity recreated after a configuration change
        // from adding the same images a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("isNewlyCreated", false)
                && GloableVariable.getUriArrayList() != null) {
            for (Uri uri : GloableVariable.getUriArrayList()) {
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                    stickerPack.addSticker(BitmapFactory.decodeStream(in), this);
                } catch (IOException e) {
                    // An IOException for one Uri is logged and the loop moves on, so one
                    // unreadable image does not stop the others.
                    e.printStackTrace();
                } finally {
                    // in is still null here when openInputStream threw.
                    FileUtils.close(in);
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set at this point because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setTitle(stickerPack.getName());
        getSupportActionBar().setSubtitle(stickerPack.publisher);
        // The up arrow appears only when the caller asks for it; onSupportNavigateUp then just
        // finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(Subcategory_Activity.EXTRA_SHOW_UP_BUTTON, false));

        // folder is final so that the adapter can capture it; the tray and each sticker are loaded
        // from it by file name.
        final File folder = StickerPack.getFolder(this, stickerPack.getIdentifier());
        Glide.with(this).load(new File(folder, StickerPack.TRAY_IMAGE_FILE)).into((ImageView) findViewById(R.id.tray_image));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The sticker list is read at bind time, and getItemCount reads the same list, so
                // position stays within its range.
                Glide.with(View_Sticker_Activity.this)
                        .load(new File(folder, stickerPack.getStickers().get(position).imageFileName))
                        .into((ImageView) holder.itemView.findViewById(R.id.sticker_image));
            }

            @Override
            public int getItemCount() {
                return stickerPack.getStickers().size();
            }
        });

        Button addToWhatsapp = findViewById(R.id.add_to_whatsapp);
        addToWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent as Subcategory_Activity sends it; WhatsApp reads the pack through our
                // content provider.
                Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_ID, stickerPack.getIdentifier());
                intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_AUTHORITY, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
                intent.putExtra(Subcategory_Activity.EXTRA_STICKER_PACK_NAME, stickerPack.getName());
                try {
                    // Started for a result under request code ADD_PACK; ActivityNotFoundException
                    // is thrown when no installed app handles the action.
                    startActivityForResult(intent, Subcategory_Activity.ADD_PACK);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(View_Sticker_Activity.this, "Error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
