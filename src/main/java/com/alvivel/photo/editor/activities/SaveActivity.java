/*
 * Presents export settings for a project and starts its export to an mp4 file, with ads shown
 * around the process. onCreate loads the project from the intent through AdsHelper, starts the ad
 * providers, then seeds both sliders; each seeding step runs the slider's listener, which writes
 * duration, ideal size and export dimensions back into the project and into exportWidth and
 * exportHeight. The save button calls startExport, which reads those fields, locks the window and
 * runs an ExportTask whose ExportCallback reports errors and can show a full-screen promo before
 * opening the next screen. q() hands the current task out, and onCreate picks one up again from
 * p() and reconnects it.
 */
package com.alvivel.photo.editor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.l;
import b.i.l.q;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvivel.photo.core.cache.BitmapCache;
import com.alvivel.photo.core.data.AdsHelper;
import com.alvivel.photo.core.model.Project;
import com.alvivel.photo.core.util.AdManager;
import com.alvivel.photo.core.util.ExportTask;
import com.alvivel.photo.core.util.ResourceUtils;
import com.alvivel.photo.editor.MotionInPhotoApplication;
import com.alvivel.photo.editor.R;
import com.alvivel.photo.editor.gallery.AlbumImagesActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Export settings screen for one project; the static size bounds below are shared by the
 * resolution slider, its listener and the ideal-size link.
 */
public class SaveActivity extends l {
    public static int minSize = 600;
    public static int maxSize = 1080;
    /**
     * With the defaults this is (600 + 1080) / 2 = 840; onCreate compares the saved size against
     * it, and both of its branches run the same setup steps.
     */
    public static int midSize = (minSize + maxSize) / 2;

    /**
     * Replaced in onCreate by the copy that adsHelper.loadProject returns, so every listener edits
     * and saves that copy.
     */
    public Project project;
    public NumberFormat numberFormat;
    public SeekBar tempoSeekBar;
    public TextView tempoText;
    public SeekBar resolutionSeekBar;
    public TextView resolutionText;
    /**
     * Set only by ResolutionSeekListener, in pixels and always even, and read by startExport;
     * onCreate's forced slider steps assign them before any button can be pressed.
     */
    public int exportWidth;
    public int exportHeight;
    public ExportTask exportTask;
    public AdsHelper adsHelper;
    /**
     * Longer side of the project capped at maxSize and pushed up to even; a 720x1280 project gives
     * 1080, and a 719x500 project gives 720.
     */
    public float idealSize;

    public ImageView closeImage;
    public Button saveNoLogoButton, saveButton;
    public TextView statusText;

    /**
     * Creates the shared AdsHelper on first construction with this activity as its argument; later
     * instances reuse that same helper.
     */
    public SaveActivity() {
        if (AdsHelper.instance == null) {
            AdsHelper.instance = new AdsHelper(this);
        }
        adsHelper = AdsHelper.instance;
    }

    /**
     * Prepares and shows an ad through AdManager, then puts the loading message into the status
     * text, replacing whatever onCreate wrote there.
     */
    public final void showLoadingStatus(){
        AdManager.instance.prepare();
        AdManager.instance.showAd();
        statusText.setText(getResources().getString(R.string.save_msg_propaganda_carregando));
    }



    /**
     * Acts only when the application's interstitial is not loaded: it drops the old ad and its
     * listener, asks the application for a new one, and attaches a listener that calls this method
     * again on dismissal or error, so each failure or close queues another load.
     */
    public final void loadInterstitialAd() {
        if(!MotionInPhotoApplication.instance.interstitialAd.isAdLoaded()) {
            MotionInPhotoApplication.instance.interstitialAd.setAdListener(null);
            MotionInPhotoApplication.instance.interstitialAd = null;
            // The next line needs this call to have stored a new object in interstitialAd, because
            // the field was set to null just above.
            MotionInPhotoApplication.instance.loadInterstitialAd();

            MotionInPhotoApplication.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.salvar_video_titulo));

        // Below API 26 the screen is locked to portrait; from API 26 on, the orientation is left
        // as declared.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_save);

        // Inicializacao do Firebase
        FirebaseAnalytics.getInstance(this);

        // Seta, de forma programática, o tamanho da activity
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window takes the screen width minus 50 px (a 1080 px wide screen gives 1030 px) and
        // wraps its height, so the screen sits inside the display like a dialog.
        getWindow().setLayout(
                metrics.widthPixels - 50,                   // width
                ViewGroup.LayoutParams.WRAP_CONTENT);       // height

        //SHOW PROPAGANDA
        statusText = findViewById(R.id.txStatusPropaganda);
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(this);
        }

        // The third argument turns test mode off; the listener set next ignores every event.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID",false);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            }
        });

        // When the SDK is already initialized, the "video" placement is loaded and shown 100 ms
        // later if ready; otherwise only a second load is posted for 100 ms later.
        if (UnityAds.isInitialized()){
            UnityAds.load("video");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.isReady("video")) {
                        UnityAds.show(SaveActivity.this, "video");
                    }
                }
            },100);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("video");
                }
            },100);
        }

        // Independent of the delayed paths above, the placement is loaded once more and shown at
        // once if it is already ready.
        UnityAds.load("video");
        if (UnityAds.isReady("video")){
            UnityAds.show(this, "video");
        }

        // The status text is set to the loaded message and then overwritten by showLoadingStatus,
        // which also prepares and shows a second AdManager ad.
        AdManager.instance.load();
        statusText.setText(getResources().getString(R.string.save_msg_propaganda_carregada));
        AdManager.instance.showAd();
        showLoadingStatus();

        getResources().getDisplayMetrics();

        // Carrega os dados do projeto
        project = getIntent().getParcelableExtra("PROJETO");
        // The project is reloaded from its data through adsHelper, so the fields used below come
        // from the stored copy, not from the parcel.
        project = adsHelper.loadProject(project.data);
        project.attach(this, adsHelper);

        // Close na toolbar
        closeImage = findViewById(R.id.ivSaveClose);
        closeImage.setOnClickListener(new ClearCacheClickListener());
        // Controle de tempo
        tempoSeekBar = findViewById(R.id.seekTempoSave);
        // The slider runs from 0 to 8000 and maps to 10000 - progress ms, so durations range from
        // 2 s (progress 8000) to 10 s (progress 0).
        tempoSeekBar.setMax(8000);
        tempoText = findViewById(R.id.txTempoSave);
        tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekListener());

        // Controle de resolução
        resolutionSeekBar = findViewById(R.id.seekResolucaoSave);
        // With the defaults the range is 0 to 480, one step per pixel of the longer side.
        resolutionSeekBar.setMax(maxSize - minSize);
        resolutionText = findViewById(R.id.txResolucaoSave);
        resolutionSeekBar.setOnSeekBarChangeListener(new ResolutionSeekListener());

        // Seta as configuracoes de tempo inicial
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);

        int durationLimit = 10000;
        // Durations under 6 s are raised to 6 s; a 4500 ms project becomes 6000.
        int duration = project.duration < 6000 ? 6000 : project.duration;

        // Força a seekbar atualizar a progressbar
        tempoSeekBar.setProgress(1);
        tempoSeekBar.setProgress(2);
        // For a 6000 ms duration the progress is 4000 and the listener stores 10000 - 4000 = 6000;
        // above 10000 the negative progress is clamped to 0, which stores 10000.
        tempoSeekBar.setProgress(durationLimit - duration);

        // Seta as configuracoes de resolução inicial
        idealSize = Math.min(Math.max(project.getWidth(), project.getHeight()), maxSize);


        // Odd sizes round up, so 719 becomes 720; even sizes stay.
        idealSize = idealSize % 2 != 0 ? idealSize + 1 : idealSize;
        // The listener overwrites project.idealSize on the forced steps below, so it is read first.
        int savedSize = project.idealSize;
        // Both branches set the slider from savedSize, wire the ideal-size link and the buttons,
        // and reconnect any retained task.
        if(project.idealSize>midSize) {


            // Força a seekbar atualizar a progressbar
            resolutionSeekBar.setProgress(1);
            resolutionSeekBar.setProgress(2);
            // A saved size of 900 gives progress 300, which the listener turns back into 900; a
            // size below 600 gives a negative progress, which the slider clamps to 0, meaning 600.
            resolutionSeekBar.setProgress(savedSize - minSize);

            TextView text = findViewById(R.id.txTamanhoIdeal);
            text.setOnClickListener(new IdealSizeClickListener());




            saveNoLogoButton = findViewById(R.id.btSalvarSemLogo);
            //Inicia o ANUNCIO
            AdManager.instance.showAd();
            // Only the no-logo button is greyed out and disabled here; the save button stays
            // active.
            setSaveButtonsEnabled(false);
            saveNoLogoButton.setOnClickListener(new SaveWithoutLogoClickListener());


            // Botao de salvar
            saveButton = findViewById(R.id.btSalvar);
            saveButton.setOnClickListener(new SaveClickListener());

            setFinishOnTouchOutside(true);

            // Anexa exportTask se houver
            ExportTask retained = (ExportTask) p();

            if (retained != null) {
                exportTask = retained;
                exportTask.activity = this;

                if (exportTask.running) {
                    setFinishOnTouchOutside(false);
                    exportTask.reattach();
                }
            }


        }else{

            // Força a seekbar atualizar a progressbar
            resolutionSeekBar.setProgress(1);
            resolutionSeekBar.setProgress(2);
            resolutionSeekBar.setProgress(savedSize - minSize);

            TextView text = findViewById(R.id.txTamanhoIdeal);
            text.setOnClickListener(new IdealSizeClickListener());

            saveNoLogoButton = findViewById(R.id.btSalvarSemLogo);
            //Inicia o ANUNCIO
            AdManager.instance.showAd();
            setSaveButtonsEnabled(false);
            saveNoLogoButton.setOnClickListener(new SaveWithoutLogoClickListener());


            // Botao de salvar
            saveButton = findViewById(R.id.btSalvar);
            saveButton.setOnClickListener(new SaveClickListener());


            setFinishOnTouchOutside(true);

            // Anexa exportTask se houver
            ExportTask retained = (ExportTask) p();

            if (retained != null) {
                exportTask = retained;
                exportTask.activity = this;

                if (exportTask.running) {
                    setFinishOnTouchOutside(false);
                    exportTask.reattach();
                }
            }

        }




        // Mostra o tempo de duração
        tempoText.setText(numberFormat.format(project.duration / 1000.0f) + " " + getResources().getString(R.string.salvar_tempo_segundos));
    }

    @Override
    public void onDestroy() {
        // The shared AdManager is destroyed with this screen but the static instance stays set, so
        // the next onCreate reuses that object.
        AdManager.instance.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AdManager.instance.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each return to the screen starts a new interstitial load through the application if none
        // is ready.
        if(!MotionInPhotoApplication.instance.isInterstitialReady()){
            MotionInPhotoApplication.instance.loadInterstitialAd();
        }
        AdManager.instance.resume();
        super.onResume();
    }

    @Override
    public Object q() {
        ExportTask retained = exportTask;

        if (retained != null && retained.progressDialog != null && retained.progressDialog.isShowing()) {
            retained.progressDialog.dismiss();
        }

        return exportTask;
    }

    /**
     * Acts on the no-logo button only: sets its enabled state and passes it to q.a with the
     * primary color when enabled or the disabled grey otherwise.
     */
    public final void setSaveButtonsEnabled(boolean enabled){
        saveNoLogoButton.setEnabled(enabled);
        if(enabled) {
            q.a(saveNoLogoButton, b.b.l.a.a_2.b(SaveActivity.this, R.color.colorPrimary));
        }else{
            q.a(saveNoLogoButton, b.b.l.a.a_2.b(SaveActivity.this, R.color.corTextoCinzaDesativado));
        }
    }

    /**
     * Locks the screen before exporting: no closing by outside touch, orientation fixed, and
     * FLAG_NOT_TOUCHABLE blocking all touches until ExportCallback.onError clears it.
     */
    public static void startExport(SaveActivity saveActivity, boolean showAd) {
        saveActivity.setFinishOnTouchOutside(false);

        saveActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        saveActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Size comes from exportWidth and exportHeight as last set by the resolution listener;
        // duration and idealSize are copied from the project at this moment, so later slider moves
        // do not change a running export.
        saveActivity.exportTask = new ExportTask(saveActivity, saveActivity.project, saveActivity.exportWidth, saveActivity.exportHeight);
        saveActivity.exportTask.duration = saveActivity.project.duration;
        saveActivity.exportTask.idealSize = saveActivity.project.idealSize;
        saveActivity.exportTask.showAd = showAd;

        saveActivity.getResources().getString(R.string.project_folder);
        // The output is named after the project inside the folder ResourceUtils resolves for the
        // videos folder name; a project named "trip" writes "trip.mp4" there.
        File exportFile = new File(ResourceUtils.getFolder(saveActivity.getResources().getString(R.string.videos_folder)).getPath() + "/" + saveActivity.project.name + ".mp4");
        saveActivity.exportTask.callback = saveActivity.new ExportCallback();
        // The logo bitmap is passed to execute as the second argument next to the output path.
        Bitmap imgLogo = BitmapFactory.decodeResource(saveActivity.getResources(), R.drawable.nome_logo, null);

        saveActivity.exportTask.execute(exportFile.getPath(), imgLogo);
    }

    /**
     * Queues the next interstitial once the one shown after the export has closed.
     */
    public static void finishAfterAd(SaveActivity saveActivity) {
        saveActivity.loadInterstitialAd();
    }

    /**
     * Pressing this button only shows an AdManager ad; it starts no export.
     */
    public class SaveWithoutLogoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AdManager.instance.showAd();
        }
    }

    public class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Exports with the logo, and with showAd false on the task.
            startExport(SaveActivity.this, false);
        }
    }

    public class ClearCacheClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every cached bitmap is recycled and the list is then replaced with an empty one, so
            // no recycled bitmap stays reachable through the cache.
            for (int i = 0; i < BitmapCache.bitmaps.size(); i++) {
                BitmapCache.bitmaps.get(i).recycle();
            }
            BitmapCache.bitmaps = new ArrayList<Bitmap>();
            // EditActivity.instance must be set here, since it is called without a null check
            // before this screen finishes.
            EditActivity.instance.onSaveClosed();
            finish();
        }
    }

    public class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The slider runs backwards, as onCreate sets it: progress = 10000 - duration.
            project.duration = 10000 - progress;
            // Shown with at most one decimal, so 6500 ms reads as "6.5".
            tempoText.setText(numberFormat.format(project.duration / 1000.0f) + " " + getResources().getString(R.string.salvar_tempo_segundos));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Nao faz nada
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The project is saved only when the finger lifts, so neither dragging nor the
            // programmatic steps in onCreate write it to storage.
            project.save(adsHelper);
        }
    }

    public class IdealSizeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Moves the slider to the stored ideal size; 1080 gives progress 480, and the listener
            // then highlights the link.
            resolutionSeekBar.setProgress((int) idealSize - minSize);
        }
    }

    public class ResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int maxValue = maxSize - minSize;
            // Because the slider's max equals maxValue, this reduces to minSize + progress:
            // progress 301 gives 901, which the next line raises to 902.
            int value = minSize + Math.round(((float) progress / seekBar.getMax()) * maxValue);
            String valueText = "";

            value = value % 2 != 0 ? value + 1 : value;

            // The longer side gets value and the other keeps the photo's ratio, also pushed up to
            // even. For a 720x1280 project at value 900, this stores 506 x 900.
            int other = Math.round(value * ((float) Math.min(project.getWidth(), project.getHeight())
                    / Math.max(project.getWidth(), project.getHeight())));
            other = other % 2 != 0 ? other + 1 : other;
            if (project.getHeight() > project.getWidth()) {
                exportWidth = other;
                exportHeight = value;
            } else {
                exportWidth = value;
                exportHeight = other;
            }
            valueText = exportWidth + " x " + exportHeight;

            resolutionText.setText(valueText);

            TextView textIdealSize = findViewById(R.id.txTamanhoIdeal);

            // The ideal-size link is highlighted only while the chosen side equals idealSize
            // exactly.
            if (value == (int) idealSize) {
                textIdealSize.setTextColor(ResourceUtils.getColor(SaveActivity.this, R.color.colorPrimary));
            } else {
                textIdealSize.setTextColor(ResourceUtils.getColor(SaveActivity.this, R.color.corTextoCinzaDesativado));
            }

            // Runs on every change, including the forced steps in onCreate; saving happens only in
            // onStopTrackingTouch.
            project.setIdealSize(value);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Nao faz nada
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            project.save(adsHelper);
        }
    }

    /**
     * Receives ExportTask events for this screen; onError hands interaction back to the user and
     * showAdThenOpen leads to the next screen.
     */
    public class ExportCallback implements ExportTask.Listener {

        public Dialog dialog;
        public final SaveActivity saveActivity = SaveActivity.this;

        @Override
        public void onStart(int total) {
            Log.i("PROGRESSO", "INICIOU");
        }

        @Override
        public void onProgress(int total) {
        }

        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the toast needs the UI thread, so it is posted with runOnUiThread.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
            // This runs on the task's calling thread, while only the toast is posted to the UI
            // thread. Touch-outside, sensor orientation and touches are restored so the user can
            // retry or leave.
            setFinishOnTouchOutside(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final void showAdThenOpen(final Intent intent) {

            try {
                if (SplashHomeActivity.ads.size() > 0) {


                    int minValue = 0;
                    int maxValue = SplashHomeActivity.ads.size()-1;
                    // This is nextInt(size), so with three ads the index is 0, 1 or 2.
                    final int index = new Random().nextInt((maxValue - minValue) + 1) + minValue;


                    dialog = new Dialog(SaveActivity.this, android.R.style.Theme_Light);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_full_screen_ads);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The back key cannot close the dialog, so the cancel button is the only way
                    // on to the intent.
                    dialog.setCancelable(false);

                    final ImageView imageAd = dialog.findViewById(R.id.iv_ad_image);
                    final RelativeLayout rllImage = dialog.findViewById(R.id.fl_ad_image);
                    ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                    final TextView tvAppname = dialog.findViewById(R.id.tv_app_name);
                    final RelativeLayout llAdImage = dialog.findViewById(R.id.rll_ad_image);
                    final Button cancelAd = dialog.findViewById(R.id.btn_cancel);
                    final Button installAd = dialog.findViewById(R.id.btn_download);

                    // The image area stays hidden until Picasso reports success; on error the
                    // spinner keeps showing.
                    rllImage.setVisibility(View.INVISIBLE);
                    tvAppname.setText(SplashHomeActivity.ads.get(index).name);

                    final ViewTreeObserver viewTreeObserver = llAdImage.getViewTreeObserver();

                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // Both branches remove the listener on the first layout pass, so
                                // it runs once.
                                llAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                llAdImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });


                    Picasso.with(SaveActivity.this)
                            .load(SplashHomeActivity.ads.get(index).imgurl)
                            .into(imageAd, new Callback() {
                                @Override
                                public void onSuccess() {

                                    // A garbage collection is requested before the loaded image is
                                    // revealed and the spinner hidden.
                                    System.gc();
                                    rllImage.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    tvAppname.setVisibility(View.VISIBLE);

                                }

                                @Override
                                public void onError() {

                                }
                            });


                    imageAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // FLAG_ACTIVITY_NEW_TASK opens the ad's playurl in its own task; the
                            // install button below does the same.
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(SplashHomeActivity.ads.get(index).playurl)
                            ).setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                            ));
                        }
                    });


                    Animation animZoomIn = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.zoomin);
                    final Animation animZoomOut = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.zoomout);
                    final Animation shake = AnimationUtils.loadAnimation(SaveActivity.this, R.anim.shake);
                    // The shake listener restarts the animation each time it ends, so the install
                    // button keeps shaking while the dialog is open.
                    installAd.setAnimation(shake);

                    // The zoom animations target no view
                    final ImageView finalCloseImage = null;
                    shake.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            installAd.startAnimation(shake);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animZoomIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finalCloseImage.startAnimation(animZoomOut);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animZoomOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finalCloseImage.startAnimation(animZoomIn);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                    installAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(SplashHomeActivity.ads.get(index).playurl)
                            ).setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                            ));
                        }
                    });


                    cancelAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The dialog is dismissed before finish() so it does not outlive its
                            // activity; the other screens are finished only if their static
                            // instance is set.
                            dialog.dismiss();
                            startActivity(intent);
                            finish();
                            if(EditActivity.instance != null){
                                EditActivity.instance.finish();
                            }
                            if(AlbumImagesActivity.instance != null){
                                AlbumImagesActivity.instance.finish();
                            }
                        }
                    });

                    // Nothing goes on to the intent until the user presses cancel.
                    dialog.show();


                } else {
                    // No ads to show, so the intent opens directly and the same screens are
                    // finished.
                    startActivity(intent);
                    finish();
                    if(EditActivity.instance != null){
                        EditActivity.instance.finish();
                    }
                    if(AlbumImagesActivity.instance != null){
                        AlbumImagesActivity.instance.finish();
                    }
                }
            }catch (Exception e){
                // Any exception while building or showing the dialog falls back to the same direct
                // path.
                startActivity(intent);
                finish();
                if(EditActivity.instance != null){
                    EditActivity.instance.finish();
                }
                if(AlbumImagesActivity.instance != null){
                    AlbumImagesActivity.instance.finish();
                }
            }

        }


    }


}
