/*
 * Photo editor screen that shows one image and layers edits over it inside mainFrame, then saves
 * the composed result and opens a preview. A horizontal filter strip reprocesses
 * ImageHolder.bitmap, and a seek bar reprocesses it again at a chosen intensity. Frame and sticker
 * strips open a grid of numbered asset images: a chosen frame fills frameImage, and a chosen
 * sticker or a rendered text dialog result is handed to the static stickerView. A draggable tag
 * bar can be placed over the image; it is drawn into the capture only while visible. The preview
 * button shows a placeholder fragment and an interstitial ad, and saving runs only after that ad
 * closes or fails to load. onCreate must build presetFilters before initViews reads them.
 */
package com.telmelix.vampire.face.maker.VampireCamera_activities;

import CynoTor.ImageHolder;
import CynoTor.VampireCamera_FrameBtn;
import CynoTor.VampireCamera_StickerBtn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telmelix.vampire.face.maker.R;
import com.telmelix.vampire.face.maker.VampireCamera_PreviewActivity;
import com.telmelix.vampire.face.maker.effects.LomoEffect;
import com.telmelix.vampire.face.maker.filters.FilterItem;
import com.telmelix.vampire.face.maker.fragments.InterstitialFragment;
import com.telmelix.vampire.face.maker.helpers.StyleHelper;
import com.telmelix.vampire.face.maker.helpers.ToneHelper;

import items.FrameItem;
import items.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fossasia.phimpme.editor.filter.PhotoProcessing;

import yuku.ambilwarna.AmbilWarnaDialog;

public class VampireCamera_EditorActivity extends AppCompatActivity implements GLSurfaceView.Renderer, View.OnClickListener {
    /**
     * Static, so it is reachable without an instance and outlives this activity until onDestroy
     * clears it; initViews reassigns it on every create.
     */
    public static VampireCamera_StickerBtn stickerView;

    /**
     * Static like stickerView and cleared together with it in onDestroy; it only gets its size
     * here, from the first layout pass.
     */
    public static VampireCamera_FrameBtn frameView;
    static {
        // Runs once, when the class is first initialized and before any instance exists; if the
        // library cannot be found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    RelativeLayout styleLayout;
    /**
     * Filter list shown in the strip: index 0 is "None", index 1 is Lomo, and the 17 presets
     * follow, so it holds 19 entries; filterIndex points into it.
     */
    List<FilterItem> filters;
    StyleHelper styleHelper;
    ToneHelper toneHelper;
    /**
     * Built in onCreate before initViews, which appends every entry to filters; a null array here
     * would fail at presetFilters.length.
     */
    FilterItem[] presetFilters;
    private ImageView cancelTagButton;
    private ImageView styleImage;
    private LinearLayout tagLayout;
    private LinearLayout frameLayout;
    private GridView gridView;
    private ImageView mainImage;
    private ImageView textButton;
    private ImageView previewButton;
    private FrameLayout mainFrame;
    private ImageView emojiButton,effectButton;
    private ImageView frameImage;
    private ImageView backButton;
    private FrameListAdapter frameListAdapter;
    private StickerListAdapter stickerListAdapter;
    private FrameGridAdapter frameGrid;
    private StickerGridAdapter stickerGrid;
    private AdView adView;
    TextView overlayText;
    public RecyclerView recyclerFilter, recyclerFrame, recyclerCartoonFilter,recyclerSticker;
    public FilterListAdapter filterAdapter;
    FragmentManager fragmentManager;
    InterstitialFragment interstitial;
    EditText tagEditText;

    float defaultTextSize = 240f;
    int textColor = Color.BLACK;

    /**
     * Index into fonts chosen in the text dialog's spinner; it stays set between dialogs and is
     * read again when OK builds the text view.
     */
    int fontIndex;
    /**
     * Position of the last tapped filter thumbnail; the seek bar listener uses it to pick the
     * filter code to reapply.
     */
    int filterIndex;
    /**
     * Asset file names loaded with Typeface.createFromAsset; the spinner position and fontIndex
     * index straight into this array, so the spinner has exactly one row per entry.
     */
    String[] fonts = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.ttf",
            "font8.ttf"
    };
    ViewGroup tagRoot;
    SeekBar intensitySeekBar;

    /**
     * When true, releasing the seek bar does not refilter; the effect button sets it back to
     * false.
     */
    boolean skipFilter = false;
    boolean effectsShown = false;
    /**
     * While true, touches on tagRoot drag the tag bar instead of going to the sticker layer; every
     * onClick first resets it to false, and only the tag layout and tag root clicks set it.
     */
    boolean tagMode = false;

    /**
     * Opens the asset at path s and decodes it; an IOException is swallowed and null is returned,
     * and decodeStream also yields null for data it cannot decode, so callers can receive null.
     */
    private Bitmap loadBitmapFromAsset(Context ctx, String s) {
        AssetManager am = ctx.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(s);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {

        }
        return bitmap;
    }

    /**
     * Shrinks a bitmap by an integer divisor using a matrix scale of 1/factor; with factor 5, a
     * 1000x800 bitmap becomes 200x160. Callers pass 5 to make filter thumbnails.
     */
    private Bitmap scaleBitmap(Bitmap bm, int factor) {
        float scale = 1f / (float) factor;
        Matrix matrix = new Matrix();

        matrix.postScale(scale, scale);

        // createBitmap with a matrix returns a new bitmap and leaves the source unchanged.
        Bitmap scaledBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        return scaledBitmap;
    }
    /**
     * Finds every view, fills the filter, sticker and frame strips, picks the displayed image and
     * wires listeners. It must run after setContentView and after presetFilters is set, which
     * onCreate ensures.
     */
    private void initViews() {
        styleLayout = (RelativeLayout) findViewById(R.id.r_style);
        emojiButton = (ImageView) findViewById(R.id.icEmoji);
        textButton = (ImageView) findViewById(R.id.icText);
        backButton = (ImageView) findViewById(R.id.icBack);
        effectButton = (ImageView) findViewById(R.id.image_effect);

        frameImage = (ImageView) findViewById(R.id.frame_image);
        stickerView = (VampireCamera_StickerBtn) findViewById(R.id.sticker_view);
        frameView=(VampireCamera_FrameBtn)findViewById(R.id.frame_view);
        mainImage = (ImageView) findViewById(R.id.mainImag);
        styleImage = (ImageView) findViewById(R.id.styleImag);
        recyclerSticker = (RecyclerView) findViewById(R.id.recyclerSticker);
        recyclerFrame = (RecyclerView) findViewById(R.id.recyclerframe);
        recyclerCartoonFilter = (RecyclerView) findViewById(R.id.recyclercartoonfilter);
        recyclerFilter = (RecyclerView) findViewById(R.id.recyclerfilter);
        cancelTagButton = (ImageView) findViewById(R.id.cancle_tag);

        gridView = (GridView) findViewById(R.id.gridView);
        mainFrame = (FrameLayout) findViewById(R.id.mainFrame);

        tagLayout = (LinearLayout) findViewById(R.id.layout_tag);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        tagRoot = (ViewGroup) findViewById(R.id.rl_tag);
        tagEditText = (EditText) tagRoot.findViewById(R.id.tag_edit_text);

        previewButton = (ImageView) findViewById(R.id.icPreview);

        filters = new ArrayList<FilterItem>();
        // The "None" entry carries no effect; the adapter treats position 0 specially instead of
        // running it.
        filters.add(new FilterItem(null, "None"));
        filters.add(new FilterItem(new LomoEffect(), "Lomo"));

        // Appends the presets after None and Lomo, so the preset at array index i sits at list
        // position i + 2.
        for (int i = 0; i < presetFilters.length; i++) {
            filters.add(presetFilters[i]);
        }
        filterAdapter = new FilterListAdapter(filters);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        recyclerFilter.setLayoutManager(llm);
        recyclerFilter.setAdapter(filterAdapter);

        styleHelper = new StyleHelper();
        toneHelper = new ToneHelper();

        // Each sticker item pairs a thumbnail drawable with the number of images in its asset
        // folder. Thumbnail position p opens folder p + 1, so the first item's 23 opens "1/0.png"
        // through "1/22.png".
        ArrayList<StickerItem> downloadableStickerItems = new ArrayList<>();
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga1,23));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga2,18));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga3,20));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga4,20));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga5,10));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga6,15));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga7,15));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga8,27));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga9,28));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga10,10));
        downloadableStickerItems.add(new StickerItem(R.drawable.vampireimga11,20));
        stickerListAdapter = new StickerListAdapter(downloadableStickerItems);
        LinearLayoutManager llm2 = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        recyclerSticker.setLayoutManager(llm2);
        recyclerSticker.setAdapter(stickerListAdapter);

        // Frame item 0 is "None", with count 0, and clears the frame instead of opening a grid.
        // Item 1, with count 10, opens "assetsfilter/2/0.png" through "assetsfilter/2/9.png".
        ArrayList<FrameItem> downloadableFrameItems = new ArrayList<>();
        downloadableFrameItems.add(new FrameItem(R.drawable.none,0));
        downloadableFrameItems.add(new FrameItem(R.drawable.vampireframe1,10));
        downloadableFrameItems.add(new FrameItem(R.drawable.vampireframe2,8));

        frameListAdapter = new FrameListAdapter(downloadableFrameItems);
        LinearLayoutManager llm1 = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        recyclerFrame.setLayoutManager(llm1);
        recyclerFrame.setAdapter(frameListAdapter);
        // A file path passed as the "image" extra takes priority and is decoded as ARGB_8888;
        // otherwise the shared ImageHolder.bitmap is shown. The filters always read
        // ImageHolder.bitmap whichever source filled the view.
        if (getIntent().getStringExtra("image") != null) {
            String imagePath = getIntent().getStringExtra("image");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            mainImage.setImageBitmap(bitmap);
        } else
            mainImage.setImageBitmap(ImageHolder.bitmap);
        mainImage.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        cancelTagButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        tagRoot.setOnClickListener(this);
        tagEditText.setOnClickListener(this);

        // Every touch on the tag root goes through onTagTouch, which either drags the tag or
        // forwards the event to the sticker view.
        tagRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTagTouch(v, event);
            }
        });

        intensitySeekBar = (SeekBar) findViewById(R.id.sb_value);
        // Integer arithmetic makes this 50 * 100 / 40 = 125 before it is set as the starting
        // progress; tapping a filter later sets it back to 50.
        intensitySeekBar.setProgress(50 * 100 / 40);
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Refilters only when the user lets go of the thumb, not on every progress step.
                // It skips effect-based filters, whose apply call takes no intensity, and it works
                // from the unfiltered ImageHolder.bitmap each time, so changes don't compound.
                if (!skipFilter && !filters.get(filterIndex).usesEffect) {
                    mainImage.setImageBitmap(
                            PhotoProcessing.processImage(
                                    ImageHolder.bitmap,
                                    filters.get(filterIndex).code,
                                    seekBar.getProgress()
                            )
                    );
                }
            }
        });
    }

    /**
     * Adapter for the filter strip; it binds each FilterItem to a thumbnail that previews the
     * filter on a small copy of the image and applies it to the full image when tapped.
     */
    public class FilterListAdapter extends RecyclerView.Adapter<FilterHolder> {
        List<FilterItem> filters;

        public FilterListAdapter(List<FilterItem> items) {
            this.filters = items;
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the row's root layout attributes from XML are not
            // applied as layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vampire_camera_row_filter_view, null);
            FilterHolder holder = new FilterHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(FilterHolder holder, final int position) {
            holder.label.setText(filters.get(position).name);
            // Position 0 shows the static "none" drawable. Every other row renders its preview on
            // each bind, either through the item's effect or through PhotoProcessing at intensity
            // 50, from a one-fifth size copy of ImageHolder.bitmap.
            if(position==0)
                holder.thumb.setImageDrawable(getResources().getDrawable(R.drawable.none));
            else
            if (filters.get(position).usesEffect) {
                holder.thumb.setImageBitmap(filters.get(position).effect.apply(scaleBitmap(ImageHolder.bitmap, 5)));
            } else {

                holder.thumb.setImageBitmap(PhotoProcessing.processImage(scaleBitmap(ImageHolder.bitmap, 5), filters.get(position).code, 50));
            }
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice for the seek bar listener and moves the bar to 50. A
                    // setProgress call from code does not trigger onStopTrackingTouch, so this
                    // resets nothing by itself.
                    filterIndex = position;
                    intensitySeekBar.setProgress(50);
                    // "None" restores the unfiltered shared bitmap. Other filters are applied at
                    // full size, at the same intensity 50 as their thumbnails.
                    if(position==0)
                    {   mainImage.setImageBitmap(ImageHolder.bitmap);
                    }
                    else {
                        Toast.makeText(VampireCamera_EditorActivity.this, getString(R.string.filter_image_set_toast), Toast.LENGTH_SHORT).show();
                        if (filters.get(position).usesEffect) {
                            Bitmap filtered = filters.get(position).effect.apply(ImageHolder.bitmap);
                            mainImage.setImageBitmap(filtered);
                        } else {
                            mainImage.setImageBitmap(PhotoProcessing.processImage(ImageHolder.bitmap, filters.get(position).code, 50));
                        }
                    }
                }
            });
        }
    }

    /**
     * Row holder for the filter strip: the preview image and the filter name.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView label;

        public FilterHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_filter_2);
            label = (TextView) itemView.findViewById(R.id.text_filter_2);
        }
    }

    /**
     * Adapter for the sticker category strip; tapping a category fills the shared gridView with
     * that category's sticker images.
     */
    private class StickerListAdapter extends RecyclerView.Adapter<StickerThumbHolder> {
        ArrayList<StickerItem> items;

        public StickerListAdapter(ArrayList<StickerItem> stickerItems) {
            this.items = stickerItems;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StickerThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vampire_camera_frame_recycler_item, null);
            StickerThumbHolder holder = new StickerThumbHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(StickerThumbHolder holder, final int position) {
            final StickerItem item = items.get(position);
            // Glide loads the drawable resource id into the thumbnail off the main thread and
            // cancels any earlier load into the same recycled view.
            Glide.with(VampireCamera_EditorActivity.this)
                    .load(Integer.valueOf(item.drawableRes))
                    .into(holder.thumb);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.VISIBLE);
                    // Replaces any sticker or frame grid already in gridView; groupIndex is
                    // position + 1, because asset folders are numbered from 1.
                    stickerGrid = new VampireCamera_EditorActivity.StickerGridAdapter(VampireCamera_EditorActivity.this, items.get(position).count, position + 1);
                    gridView.setAdapter(stickerGrid);
                }
            });
        }
    }

    /**
     * Row holder for the sticker strip, using the same row layout as the frame strip.
     */
    public class StickerThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public StickerThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_frame_1);
        }
    }

    /**
     * Adapter for the frame category strip. Position 0 clears the current frame; other positions
     * open a grid of that category's frames.
     */
    private class FrameListAdapter extends RecyclerView.Adapter<FrameThumbHolder> {
        ArrayList<FrameItem> items;

        public FrameListAdapter(ArrayList<FrameItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FrameThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vampire_camera_frame_recycler_item, null);
            FrameThumbHolder holder = new FrameThumbHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(FrameThumbHolder holder, final int position) {
            final FrameItem item = items.get(position);
            Glide.with(VampireCamera_EditorActivity.this)
                    .load(Integer.valueOf(item.drawableRes))
                    .into(holder.thumb);
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position==0)
                    {
                        // "None" clears the frame with an empty bitmap of the image size
                        Bitmap bitmap = Bitmap.createBitmap(ImageHolder.bitmap.getWidth(),ImageHolder.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // The fresh ARGB_8888 bitmap is fully transparent, so nothing shows over
                        // the photo while frameImage keeps its size.
                        frameImage.setImageBitmap(bitmap);
                    }
                    else {
                        gridView.setVisibility(View.VISIBLE);
                        // Shares gridView with the sticker grid; whichever adapter was set last
                        // decides what a grid tap does.
                        frameGrid = new VampireCamera_EditorActivity.FrameGridAdapter(VampireCamera_EditorActivity.this, items.get(position).count, position + 1);
                        gridView.setAdapter(frameGrid);
                    }
                }
            });
        }
    }

    /**
     * Row holder for the frame strip.
     */
    public class FrameThumbHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public FrameThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_frame_1);
        }
    }

    /**
     * Grid of count frame images read from asset folder "assetsfilter/<groupIndex>/", named by
     * position from 0.png up to (count - 1).png. getItem and getItemId return placeholders, since
     * clicks are handled per cell view.
     */
    private class FrameGridAdapter extends BaseAdapter {
        Context context;
        /**
         * Last tapped cell position; it is read right away to build the asset path.
         */
        int selected;
        LayoutInflater inflater;
        int count;
        int groupIndex;

        public FrameGridAdapter(Context context, int count, int groupIndex) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            FrameHolder holder;
            // Recycles the convertView and keeps its ImageView in the view tag, so findViewById
            // runs once per cell view.
            if (view == null) {
                view = inflater.inflate(R.layout.vampire_camera_frame_item, parent, false);
                holder = new FrameHolder();
                holder.image = (ImageView) view.findViewById(R.id.imgframe);
                view.setTag(holder);
            } else {
                holder = (FrameHolder) view.getTag();
            }

            // The grid cell and the click handler build the same asset path, one as a URL for
            // Glide and one as an AssetManager path, so the cell shows exactly the frame that will
            // be applied.
            Glide.with(VampireCamera_EditorActivity.this)
                    .load("file:///android_asset/assetsfilter/" + groupIndex + "/" + position + ".png")
                    .into(holder.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the grid, then loads the frame at full size into frameImage. An
                    // IOException only prints the stack trace and leaves the previous frame in
                    // place.
                    gridView.setVisibility(View.GONE);
                    selected = position;

                    Drawable d = null;
                    try {
                        InputStream is = context.getAssets().open("assetsfilter/" + groupIndex + "/" + selected + ".png");
                        d = Drawable.createFromStream(is, null);
                        is.close();
                        frameImage.setImageDrawable(d);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });


            return view;
        }

        private class FrameHolder {
            ImageView image;
        }
    }

    /**
     * Grid of count sticker images from the asset folder named by groupIndex, with files numbered
     * from 0.png. A tap adds that image to the sticker layer.
     */
    private class StickerGridAdapter extends BaseAdapter {
        Context context;
        int selected;
        LayoutInflater inflater;
        int count;
        int groupIndex;

        public StickerGridAdapter(Context context, int count, int groupIndex) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.groupIndex = groupIndex;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            StickerHolder holder;
            if (view == null) {
                // Same holder recycling pattern as the frame grid.
                view = inflater.inflate(R.layout.vampire_camera_sticker_item, viewGroup, false);
                holder = new StickerHolder();
                holder.image = (ImageView) view.findViewById(R.id.imgSticker);
                view.setTag(holder);
            } else {
                holder = (StickerHolder) view.getTag();
            }

            // Sticker folders sit at the asset root, unlike frames, which sit under
            // "assetsfilter/".
            Glide.with(VampireCamera_EditorActivity.this)
                    .load("file:///android_asset/" + groupIndex + "/" + position + ".png")
                    .into(holder.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridView.setVisibility(View.GONE);

                    selected = position;

                    // Shows the sticker layer, then adds the decoded asset bitmap along with the
                    // displayed image width. loadBitmapFromAsset returns null on an IOException,
                    // and that null is passed on as it is.
                    stickerView.setVisibility(View.VISIBLE);
                    stickerView.addSticker(
                            loadBitmapFromAsset(
                                    VampireCamera_EditorActivity.this,
                                    groupIndex + "/" + position + ".png"
                            ), null, mainImage.getWidth()
                    );

                    // Reads the image's window position and logs its left edge, top edge and right
                    // edge; nothing else uses these values.
                    int[] location = new int[2];
                    mainImage.getLocationInWindow(location);

                    int x1 = location[0];
                    int y1 = location[1];
                    Log.e("dd",""+x1);
                    Log.e("dd",""+y1);
                    Log.e("dd",""+(x1+mainImage.getWidth()));
                }
            });

            return view;
        }

        /**
         * Cell holder for the sticker grid.
         */
        private class StickerHolder {
            ImageView image;
        }
    }

    /**
     * Captures everything drawn in mainFrame (photo, filter, frame, stickers, text), writes it to
     * a timestamped PNG in the "Pixel" folder on external storage, has the media scanner index it
     * and opens the preview screen with its path. Any exception shows a save-failed toast, and no
     * preview opens.
     */
    private void saveAndPreview() {
        stickerView.refocusTopSticker();
        // The cancel button is hidden before the cache is read, so it doesn't appear in the saved
        // image.
        cancelTagButton.setVisibility(View.GONE);
        mainFrame.setDrawingCacheEnabled(true);
        // With the drawing cache on, getDrawingCache returns a bitmap of the frame's current
        // drawing; the tag bar is drawn straight into it below.
        Bitmap bitmap = mainFrame.getDrawingCache();
        File mediaFile;
        if (tagEditText.getVisibility() == View.VISIBLE) {
            // Draw the tag bar and its text onto the captured frame
            Canvas canvas = new Canvas(bitmap);

            int[] maincoords = new int[2];
            int[] tagcoords = new int[2];

            // y2 - y1 turns the tag's window position into an offset from the top of the image.
            // With the image at window y 200 and the tag at 300, the bar is drawn from 100 down to
            // 100 plus the tag height.
            mainImage.getLocationInWindow(maincoords);
            int y1 = maincoords[1];
            tagEditText.getLocationInWindow(tagcoords);
            int y2 = tagcoords[1];

            Paint bgPaint = new Paint();
            // A black fill with alpha 0x99 (153 of 255) gives a semi-transparent bar behind the
            // text.
            bgPaint.setColor(Color.parseColor("#99000000"));
            canvas.drawRect(new Rect(0, y2 - y1, tagEditText.getWidth(), y2 - y1 + tagEditText.getHeight()), bgPaint);

            Paint textPaint = new Paint();
            textPaint.setTextSize(tagEditText.getTextSize());
            textPaint.setColor(Color.WHITE);
            Rect bounds = new Rect();
            textPaint.getTextBounds(tagEditText.getText().toString(), 0, tagEditText.getText().length(), bounds);
            // Centers the text across the image width. A 720-wide image and 300-wide text give x =
            // 210.
            int x = (mainImage.getWidth() - bounds.width()) / 2;

            // This vertical centering value is only logged. The text baseline is placed one
            // text-bounds height below the bar's top instead.
            int y = (tagEditText.getHeight() - bounds.height()) / 2;
            Log.e("ddsf", y + "f");
            canvas.drawText(tagEditText.getText().toString(), x, y2 - y1 + bounds.height(), textPaint);


        }

        try {
            File mediaRoot = new File(Environment.getExternalStorageDirectory() + "/Pixel");
            if (!mediaRoot.exists())
                mediaRoot.mkdirs();
            // The name has one-second resolution, so two saves in the same second write to the
            // same file.
            String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
            mediaFile = new File(mediaRoot.getAbsolutePath() + "/" + timestamp + ".png");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            FileOutputStream out = new FileOutputStream(mediaFile);
            // Scaling to the bitmap's own width and height keeps its size; PNG is lossless, so the
            // quality value of 100 has no effect on the output.
            Bitmap.createScaledBitmap(bitmap, width, height, false).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // Registers the new file with the media store so gallery apps can find it; the
            // completion callback is empty.
            MediaScannerConnection.scanFile(this, new String[]{mediaFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Turning the cache off releases the captured bitmap, so this comes after the PNG has
            // been written.
            mainFrame.setDrawingCacheEnabled(false);
            Intent previewIntent = new Intent(this, VampireCamera_PreviewActivity.class);
            // The path handed to the preview is rebuilt from the same root and timestamp, so it
            // names the file just written.
            previewIntent.putExtra("path", mediaRoot.getAbsolutePath() + "/" + timestamp + ".png");
            startActivity(previewIntent);

        } catch (Exception e) {
            e.printStackTrace();
            mainFrame.setDrawingCacheEnabled(false);
            Toast.makeText(this, getString(R.string.save_failed_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Modal text dialog: the user picks a font and color and types text, and OK renders that text
     * as a bitmap sticker. setCancelable(false) means back and outside taps don't close it, so
     * only Cancel or the end of a successful OK dismiss it.
     */
    private void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.vampire_camera_text_custom_dialog);
        dialog.setCancelable(false);
        final EditText et = (EditText) dialog.findViewById(R.id.et_view);

        dialog.setTitle("Text Appearance");
        dialog.show();
        Spinner stylesSpinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
        final ImageButton btnColor = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);

        // The spinner lists the fonts array, one row per font file; selecting a row stores
        // fontIndex and previews that typeface in the edit box.
        stylesSpinner.setAdapter(new FontAdapter(VampireCamera_EditorActivity.this, R.layout.vampire_camera_spinner_row, fonts));
        stylesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                fontIndex = i;
                Typeface tf = Typeface.createFromAsset(getAssets(), fonts[fontIndex]);
                et.setTypeface(tf);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The color picker opens on the current textColor. OK stores the chosen color in
                // the activity field, so it carries over to later dialogs and to the rendered
                // text.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(VampireCamera_EditorActivity.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textColor = color;
                        et.setTextColor(textColor);
                        btnColor.setBackgroundColor(textColor);

                    }
                });
                dialog.show();


            }
        });
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The new TextView copies the current color and font. setTextSize with a bare
                // float uses scaled pixels, so 60 means 60sp.
                overlayText = new TextView(VampireCamera_EditorActivity.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                overlayText.setLayoutParams(params);
                overlayText.setTextColor(textColor);
                Typeface tf = Typeface.createFromAsset(getAssets(), fonts[fontIndex]);
                overlayText.setTypeface(tf);
                overlayText.setTextSize(60);
                // Trims the input and pads it with one space on each side so glyphs aren't clipped
                // at the edges of the captured bitmap. The emptiness check trims again, so input
                // of only spaces gives the toast and keeps the dialog open.
                String s = et.getText().toString().trim();
                s = " " + s + " ";
                overlayText.setText(s);
                if (overlayText.getText().toString().trim().length() == 0) {
                    Toast.makeText(VampireCamera_EditorActivity.this, getString(R.string.enter_text_toast), Toast.LENGTH_SHORT).show();
                } else {
                    // Added invisible to mainFrame, so it is measured and laid out without being
                    // seen, and stays in mainFrame after its snapshot becomes a sticker.
                    overlayText.setVisibility(View.INVISIBLE);
                    overlayText.setDrawingCacheEnabled(false);
                    mainFrame.addView(overlayText);
                    // Give the text view time to lay out before capturing it as a sticker
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // After one second the view's drawing cache is built and its bitmap is
                            // passed to the sticker layer; the dialog closes only at this point,
                            // so OK can't be confirmed twice before the sticker exists.
                            overlayText.setDrawingCacheEnabled(true);
                            overlayText.buildDrawingCache();
                            stickerView.setVisibility(View.VISIBLE);
                            stickerView.addSticker(overlayText.getDrawingCache(),  null,mainImage.getWidth());
                            dialog.dismiss();
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Shows the placeholder fragment, then requests a full-screen interstitial. onDone runs once
     * the ad is closed, or right away if loading fails, so the caller's work waits for the ad. A
     * null onDone is allowed.
     */
    void showInterstitial(final Runnable onDone) {


        // The Runnable is run directly, on the calling thread, so the fragment is added before the
        // ad request starts.
        new Runnable() {
            @Override
            public void run() {
                showInterstitialFragment();
            }
        }.run();
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd is called. On load it shows the ad and closes the
        // placeholder; the failure path closes the placeholder itself and goes straight to onDone.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitial.close();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitial.close();
                if (onDone != null)
                    onDone.run();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (onDone != null)
                    onDone.run();
            }
        });
    }

    /**
     * Drag start for the tag bar: index 0 holds the finger's y and index 1 the tag's y at
     * ACTION_DOWN.
     */
    final float[] touchStart = new float[2];

    /**
     * Distance the finger has moved since ACTION_DOWN, updated on each move.
     */
    final float[] yDelta = new float[1];

    // In tag mode drags the tag text vertically, otherwise forwards touches to the sticker view
    public boolean onTagTouch(View v, MotionEvent event) {
        // Raw screen coordinates read here are unused; dragging uses event.getY, which is relative
        // to tagRoot.
        float x = event.getRawX();
        float y = event.getRawY();


        if (tagMode) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Only the vertical position is tracked, so the tag bar moves up and down
                    // across the full width.
                    touchStart[0] = event.getY();
                    touchStart[1] = tagEditText.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.e("ddf","==========");
                    yDelta[0] = event.getY() - touchStart[0];
                    Log.e("a","yDelta       "+yDelta[0]);
                    Log.e("v","event.getY() "+event.getY());
                    Log.e("f","y            "+touchStart[0]);
                    Log.e("d","btn.getY()   "+tagEditText.getY());

                    // The tag follows the finger by the same offset. A press at 400 with the tag
                    // at 300, moved to 450, gives a delta of 50, puts the tag at 350 and the
                    // cancel button at 353. The button stays hidden while dragging and reappears
                    // on ACTION_UP.
                    tagEditText.setY(touchStart[1] + yDelta[0]);
                    cancelTagButton.setY(touchStart[1] + yDelta[0] + 3f);
                    cancelTagButton.setVisibility(View.GONE);
                    break;

                case MotionEvent.ACTION_UP:
                    cancelTagButton.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Outside tag mode the root acts as a touch proxy, so stickers under the tag overlay
            // can still be moved.
            stickerView.dispatchTouchEvent(event);
        }
        tagRoot.invalidate();
        // Returning true consumes every touch on the root, which keeps the following moves and the
        // up event coming here.
        return true;
    }

    /**
     * Spinner adapter that shows each font as a sample line in its own typeface. Both the closed
     * spinner and the drop-down rows come from buildView.
     */
    private class FontAdapter extends ArrayAdapter<String> {

        public FontAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        public View buildView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, ignoring convertView, and each row shows the
            // same sample text in the typeface at fonts[position].
            View view = getLayoutInflater().inflate(R.layout.vampire_camera_spinner_row, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.textView1);
            tv.setText("Square Emoji");
            Typeface tf = Typeface.createFromAsset(getAssets(), fonts[position]);
            tv.setTypeface(tf);
            return view;
        }
    }

    /**
     * Adds InterstitialFragment over the whole content area and puts it on the back stack.
     * fragmentManager is assigned at the end of onCreate, so this only works once onCreate has
     * finished.
     */
    public void showInterstitialFragment() {
        interstitial = new InterstitialFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, interstitial).addToBackStack(null).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets go of this screen's views, unless a newer editor has already taken the fields.
        if (stickerView != null && stickerView.getContext() == this) {
            stickerView = null;
            frameView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Any back stack entry, including the placeholder added for an interstitial, makes back
        // finish the activity instead of popping the fragment; with an empty stack the default
        // behavior runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1 || getSupportFragmentManager().getBackStackEntryCount() > 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared click handler for all toolbar and tag views. Each click leaves tag mode and hides the
     * cancel button first, then shows one bottom panel and hides the others; only the tag layout
     * and tag root clicks turn tag mode back on.
     */
    @Override
    public void onClick(View v) {
        tagMode = false;
        cancelTagButton.setVisibility(View.GONE);
        switch (v.getId()) {

            case R.id.icText:
                gridView.setVisibility(View.GONE);
                recyclerCartoonFilter.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.GONE);
                showTextDialog();
                break;
            // Shows the filter strip and intensity bar and re-enables seek bar refiltering;
            // effectsShown is only set here.
            case R.id.image_effect:
                recyclerSticker.setVisibility(View.GONE);
                recyclerFrame.setVisibility(View.GONE);
                recyclerFilter.setVisibility(View.VISIBLE);
                intensitySeekBar.setVisibility(View.VISIBLE);
                skipFilter = false;
                effectsShown = true;
                recyclerCartoonFilter.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                break;
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.layout_frame:
                intensitySeekBar.setVisibility(View.GONE);
                recyclerCartoonFilter.setVisibility(View.GONE);
                recyclerFrame.setVisibility(View.VISIBLE);
                recyclerSticker.setVisibility(View.GONE);
                recyclerFilter.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                break;
            case R.id.icEmoji:
                recyclerFilter.setVisibility(View.GONE);
                recyclerFrame.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                recyclerCartoonFilter.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.GONE);
                break;
            // Shows the tag bar over the image. Its visibility is what makes saveAndPreview draw
            // the tag into the capture.
            case R.id.layout_tag:
                tagMode = true;
                tagEditText.setVisibility(View.VISIBLE);
                recyclerCartoonFilter.setVisibility(View.GONE);
                recyclerFrame.setVisibility(View.GONE);
                recyclerSticker.setVisibility(View.GONE);
                recyclerFilter.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                tagEditText.setVisibility(View.VISIBLE);
                intensitySeekBar.setVisibility(View.GONE);
                break;
            case R.id.tag_edit_text:
                cancelTagButton.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_tag:
                cancelTagButton.setVisibility(View.GONE);
                tagMode = true;
                break;
            // Clears the tag text and hides the bar, so the next save leaves the tag out.
            case R.id.cancle_tag:
                tagEditText.setText("");
                tagEditText.setVisibility(View.GONE);
                cancelTagButton.setVisibility(View.GONE);
                break;
            // Saving waits for the interstitial flow; if the ad loads, saveAndPreview runs only
            // after the user closes it.
            case R.id.icPreview:
                showInterstitial(new Runnable() {
                    @Override
                    public void run() {
                        saveAndPreview();
                    }
                });
                break;
        }
    }

    /**
     * Sets the layout, loads the banner ad, builds the preset filters and then calls initViews,
     * which needs them. One-shot layout listeners then size the overlays to the measured image,
     * and the fragment manager is stored last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vampire_camera_activity_editor);

        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());


        // Each preset pairs a display name with a numeric code that PhotoProcessing.processImage
        // receives; codes are not consecutive and go unchecked here.
        presetFilters = new FilterItem[]{
                new FilterItem("sajuno", 201),
                new FilterItem("manglow", 202),
                new FilterItem("palacia", 203),
                new FilterItem("anax", 204),
                new FilterItem("sepia", 205),
                new FilterItem("cyano", 206),
                new FilterItem("b/w", 207),
                new FilterItem("ansel", 208),
                new FilterItem("hist equai", 210),
                new FilterItem("green boost", 213),
                new FilterItem("boost red", 214),
                new FilterItem("blue boost", 215),
                new FilterItem("colour enhance", 216),
                new FilterItem("cyanisation", 217),
                new FilterItem("fade", 218),
                new FilterItem("violet tone", 222),
                new FilterItem("yellow enhance", 223)

        };
        initViews();

        // The image has no size until the first layout, so this waits for it, then gives the
        // frame, style, sticker and frame-button overlays exactly the image's width and height so
        // they line up with it.
        mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mainImage.getWidth(),
                        mainImage.getHeight()
                );
                ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(
                        params.width,
                        mainImage.getHeight()
                );
                RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(

                        mainImage.getWidth(), mainImage.getHeight()
                );

                // Each overlay ends up with its own new RelativeLayout params, and the sticker and
                // frame-button views share one ConstraintLayout params object.
                frameImage.setLayoutParams(overlayParams);
                styleImage.setLayoutParams(overlayParams);
                styleImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        mainImage.getWidth(),
                        mainImage.getHeight()
                ));

                frameImage.setLayoutParams(new RelativeLayout.LayoutParams(
                        mainImage.getWidth(),
                        mainImage.getHeight()
                ));

                stickerView.setLayoutParams(constraintLayoutParams);
                frameView.setLayoutParams(constraintLayoutParams);
                // The tag bar spans the image width and keeps its current measured height.
                ConstraintLayout.LayoutParams tagParams = new ConstraintLayout.LayoutParams(
                        params.width,
                        tagEditText.getHeight()
                );
                tagEditText.setLayoutParams(tagParams);
                // The tag's y is the image's y plus half the image height, minus half the tag
                // height, so the tag sits across the middle of the image. With an image at y 0,
                // 240 tall, and a tag 40 tall, y = 0 + 120 - 20 = 100.
                tagEditText.setY(mainImage.getY() + (mainImage.getHeight() / 2 - tagEditText.getHeight() / 2));

                ViewTreeObserver obs = mainImage.getViewTreeObserver();

                // Removes the listener after its first call so later relayouts don't resize the
                // overlays again; the removal method was renamed in API 16, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);

                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Centers the tag again once the tag's own layout is done, when its height is known, using
        // the same formula as the image listener; it also removes itself after one call.
        tagEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tagEditText.setY(mainImage.getY() + (mainImage.getHeight() / 2 - tagEditText.getHeight() / 2));

                ViewTreeObserver obs = tagEditText.getViewTreeObserver();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);

                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
        fragmentManager = getSupportFragmentManager();

    }

    /**
     * GLSurfaceView.Renderer callbacks required by the declared interface; all three are empty and
     * draw nothing.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }
}
