/*
 * Runs a photo-effects editing screen. It decodes the chosen image into a preview and embeds a
 * child effects fragment whose rendered bitmaps replace that preview, then reports apply or cancel
 * to a host-supplied listener. Saving draws the preview view into a PNG under the public Downloads
 * folder and opens the share activity, after an optional interstitial ad. A watermark-removal
 * button runs a rewarded-interstitial flow: a load request, a prompt dialog, a fixed progress
 * wait, then either the ad or a no-ads dialog. The paths share fields (the loaded ads, the latest
 * bitmap, the dialogs) and ApplicationClass.Companion flags.
 */
package com.selrirex.naturedual.collage.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.selrirex.naturedual.R;
import com.selrirex.naturedual.collage.activities.ImageSharePhotoEffects;
import com.selrirex.naturedual.collage.backgrounds.ClassParams;
import com.selrirex.naturedual.utils.ApplicationClass;
import com.selrirex.naturedual.utils.Utility;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The host must call setFullBitmapReadyListener before the user taps apply or cancel, because both
 * handlers call bitmapReadyListener without a null check.
 */
public class FragmentPhotoEffects extends Fragment {


  private static final String TAG = FragmentPhotoEffects.class.getCanonicalName();
  FragmentPhotoEffectsClass effectFragment;
  ImageView imageView;
  View header;
  Bitmap sourceBitmap;
  /**
   * Stays null until the child fragment reports a rendered bitmap; while it is null, the apply
   * button behaves like cancel.
   */
  Bitmap currentBitmap;
  FullBitmapReady bitmapReadyListener;
  Activity activity;
  Context context;
  /**
   * Non-null only between a successful load and the ad's dismissal or failure to show;
   * showInterstitial saves straight away when it is null.
   */
  private InterstitialAd interstitialAd;
  Dialog reward_dialog;

  public interface FullBitmapReady {
    void onBitmapReady(Bitmap bitmap, ClassParams classParams);

    void onCancel();
  }

  Dialog dialog_progress;
  TextView remove_watermark_btn;
  ImageView iv_back_button;
  RelativeLayout relative_layout_effects;
  TextView heading_name;
  LinearLayout collage_header;
  ImageView iv_image_watermark;

  FirebaseAnalytics mFirebaseAnalytics;

  Dialog congrats_dialog;

  boolean isLoadingAds = false;
  /**
   * A new load is requested only while this is null. Both show callbacks reset it to null, so a
   * loaded ad is shown at most once.
   */
  private RewardedInterstitialAd rewardedInterstitialAd = null;

  /**
   * Each call builds a fresh dialog. The light layout is used only when the stored dark-mode value
   * equals "false". The watch button shows the progress dialog for 3800 ms before calling
   * showRewardedVideo, which gives the load started just before this dialog time to complete.
   */
  public void show_rewarded_dialog() {

    reward_dialog = new Dialog(requireActivity());
    if (Utility.Companion.getIsDarkMode(requireContext()).equals("false")) {
      reward_dialog.setContentView(R.layout.dialog_rewarded_ad);
    } else {
      reward_dialog.setContentView(R.layout.dialog_rewarded_ad_dark);
    }

    // The transparent window background lets only the layout's own drawn shape show, not the
    // default dialog frame.
    reward_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    reward_dialog.setTitle(null);

    AppCompatImageView btn_cross = reward_dialog.findViewById(R.id.btn_cross);
    AppCompatImageView watch_ad_icon = reward_dialog.findViewById(R.id.watch_ad_icon);



    btn_cross.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (reward_dialog.isShowing()) {
          reward_dialog.dismiss();
        }
      }
    });
    watch_ad_icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (reward_dialog.isShowing()) {
          reward_dialog.dismiss();
        }

        // An IllegalArgumentException from showing or dismissing is swallowed, so the delayed step
        // below is still posted.
        try {
          if (dialog_progress.isShowing()) {
            dialog_progress.dismiss();
          }
          dialog_progress.show();
        } catch (IllegalArgumentException e) {
        }

        // Posting to the main looper keeps the dialog calls and the ad display on the UI thread.
        // The 3800 ms wait is the only pause before checking whether an ad has arrived.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            try {
              if (dialog_progress.isShowing()) {
                dialog_progress.dismiss();
              }
            } catch (IllegalArgumentException e) {
            }
            showRewardedVideo();
          }
        }, 3800);
      }
    });

    if (reward_dialog.isShowing()) {

      reward_dialog.dismiss();
    }
    reward_dialog.show();
  }

  /**
   * The request runs asynchronously. Its callbacks set rewardedInterstitialAd, and
   * showRewardedVideo later reads it to choose between showing the ad and showing the no-ads
   * dialog.
   */
  private void loadRewardedInterstitialAd() {
    if (rewardedInterstitialAd == null) {
      isLoadingAds = true;
      AdRequest adRequest = new AdRequest.Builder().build();

      // [START load_ad]
      RewardedInterstitialAd.load(requireActivity(), "ca-app-pub-0000000000000000/0000000000",
              adRequest, new RewardedInterstitialAdLoadCallback() {
                // On failure the ad stays null, so a later watch tap leads to the no-ads dialog.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                  super.onAdFailedToLoad(loadAdError);
                  Log.d("onAdFailedToLoad", "onAdFailedToLoad: " + loadAdError.getMessage());
                  isLoadingAds = false;
                  rewardedInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(RewardedInterstitialAd ad) {

                  super.onAdLoaded(ad);
                  Log.d("onAdLoaded", "Ad was loaded.");
                  rewardedInterstitialAd = ad;
                  isLoadingAds = false;

                }
              });
      // [END load_ad]
    }
  }

  /**
   * With no ad ready, it shows the no-ads dialog after 500 ms. Otherwise it attaches the content
   * callback and shows the ad; the watermark state is changed only in the dismissal callback.
   */
  private void showRewardedVideo() {

    if (rewardedInterstitialAd == null) {
      Log.d("MAIN_ACTIVITY_TAG", "The rewarded interstitial ad wasn't ready yet.");
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          dialog_no_rewarded();
        }
      }, 500);

      return;
    }

    // The callback is attached before show() so that the dismissal or failure event reaches it.
    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {

        Log.d("onAdDismissedFullScreenContent", "Ad was dismissed.");

        // After a dismissal, the ad is cleared so the next tap loads a new one. The global
        // watermark flag is set, both the watermark image and its button are hidden, and the
        // congrats dialog opens 500 ms later.
        rewardedInterstitialAd = null;
        ApplicationClass.Companion.setIS_WATERMARK_REMOVED(true);
        iv_image_watermark.setVisibility(View.GONE);
        remove_watermark_btn.setVisibility(View.GONE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            congrats_rewarded_dialog();
          }
        }, 500);

      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {

        Log.d("onAdFailedToShowFullScreenContent", "Ad failed to show.");
        rewardedInterstitialAd = null;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            dialog_no_rewarded();
          }
        }, 500);

      }

      @Override
      public void onAdShowedFullScreenContent() {
        Log.d("onAdShowedFullScreenContent", "Ad showed fullscreen content.");
      }
    });

    // This reward listener only logs; the watermark unlock happens in
    // onAdDismissedFullScreenContent above.
    rewardedInterstitialAd.show(requireActivity(), new OnUserEarnedRewardListener() {
      @Override
      public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        // Handle the reward
        Log.d("TAG", "User earned the reward.");


      }
    });

  }

  /**
   * This method and congrats_rewarded_dialog both store their dialog in congrats_dialog, so each
   * call replaces the field with a new dialog.
   */
  public void dialog_no_rewarded() {

    congrats_dialog = new Dialog(requireActivity());
    if (Utility.Companion.getIsDarkMode(requireActivity()).equals("false")) {
      congrats_dialog.setContentView(R.layout.dialog_no_ads);
    } else {
      congrats_dialog.setContentView(R.layout.dialog_no_ads_dark);
    }

    congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    congrats_dialog.setTitle(null);
    // Because the dialog is not cancelable, the back key and outside touches do not close it; only
    // btn_cross does.
    congrats_dialog.setCancelable(false);

    AppCompatImageView btn_cross = congrats_dialog.findViewById(R.id.btn_cross);

    btn_cross.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (congrats_dialog.isShowing()) {
          congrats_dialog.dismiss();
        }
      }
    });

    if (congrats_dialog.isShowing()) {

      congrats_dialog.dismiss();
    }
    congrats_dialog.show();
  }

  /**
   * Built the same way as dialog_no_rewarded but with the congrats layouts, and reached only from
   * the rewarded ad's dismissal callback.
   */
  public void congrats_rewarded_dialog() {

    congrats_dialog = new Dialog(requireActivity());
    if (Utility.Companion.getIsDarkMode(requireActivity()).equals("false")) {
      congrats_dialog.setContentView(R.layout.dialog_congrats);
    } else {
      congrats_dialog.setContentView(R.layout.dialog_congrats_dark);
    }

    congrats_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    congrats_dialog.setTitle(null);
    congrats_dialog.setCancelable(false);

    AppCompatImageView btn_cross = congrats_dialog.findViewById(R.id.btn_cross);

    btn_cross.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (congrats_dialog.isShowing()) {
          congrats_dialog.dismiss();
        }
      }
    });

    if (congrats_dialog.isShowing()) {

      congrats_dialog.dismiss();
    }
    congrats_dialog.show();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.photo_effects_fragment, container, false);

    imageView = view.findViewById(R.id.imageView1);
    header = view.findViewById(R.id.full_fragment_apply_filter_header);
    relative_layout_effects = view.findViewById(R.id.relative_layout_effects);
    collage_header = view.findViewById(R.id.collage_header);
    heading_name = view.findViewById(R.id.heading_name);


    Log.e(TAG, "imageView is null " + (imageView == null));
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    iv_back_button = view.findViewById(R.id.iv_back_button);

    // set_day_mode recolors iv_back_button, relative_layout_effects, collage_header and
    // heading_name, so it must run after all four are bound above.
    if (Utility.Companion.getIsDarkMode(requireContext()).equals("false")) {
      set_day_mode();
    }

    // The image URI comes from the string held in ApplicationClass.Companion. If decoding throws
    // IOException, null is stored both in sourceBitmap and in ApplicationClass.
    Bitmap source = null;
    try {
      source = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), Uri.parse(ApplicationClass.Companion.getTEXT_CHECKER()));
    } catch (IOException e) {
      e.printStackTrace();
    }
    sourceBitmap = source;
    ApplicationClass.Companion.setBitmap(source);

    remove_watermark_btn = view.findViewById(R.id.remove_watermark_btn);
    iv_image_watermark = view.findViewById(R.id.iv_image_watermark);

    // The watermark-removal button is shown only when the efcts_edtr_scr_rewarded flag is true.
    if (!ApplicationClass.Companion.getEfcts_edtr_scr_rewarded()) {

      remove_watermark_btn.setVisibility(View.GONE);
    }

    // When no rendered bitmap exists yet, apply resets the child and reports cancel. Otherwise the
    // ClassParams copy is taken before resetParametersWithoutChange runs, so the listener receives
    // the values the user had chosen.
    TextView applyFilterButton = view.findViewById(R.id.button_apply_filter);
    applyFilterButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (currentBitmap == null) {
          effectFragment.resetParametersWithoutChange();
          bitmapReadyListener.onCancel();
          return;
        }
        ClassParams classParams = new ClassParams(effectFragment.classParamsGlobal);
        effectFragment.resetParametersWithoutChange();
        bitmapReadyListener.onBitmapReady(currentBitmap, classParams);
      }
    });

    TextView buttonCancelFilter = view.findViewById(R.id.button_cancel_filter);
    buttonCancelFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        effectFragment.resetParametersWithoutChange();
        bitmapReadyListener.onCancel();
      }
    });

    iv_back_button.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                getActivity().onBackPressed();
              }
            });

    // The progress dialog is built once here and reused by both the rewarded and the save flows.
    // Here the dark layout is picked when the value equals "true".
    try {
      dialog_progress = new Dialog(requireContext());
      dialog_progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog_progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      if (Utility.Companion.getIsDarkMode(requireContext()).equals("true")) {
        dialog_progress.setContentView(R.layout.progress_dialog_dark);
      } else {
        dialog_progress.setContentView(R.layout.progress_dialog);
      }
    } catch (IllegalArgumentException e) {
    }

    // Each newly created view starts with the global watermark flag cleared, so a removal earned
    // earlier does not carry over to this view.
    ApplicationClass.Companion.setIS_WATERMARK_REMOVED(false);
    remove_watermark_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The load starts before the prompt dialog appears, so the request runs while the user
        // reads it and during the 3800 ms progress wait.
        loadRewardedInterstitialAd();

        show_rewarded_dialog();
      }
    });


    // Save flow: log an analytics event, optionally start an interstitial load, set PHOTO_EFFFECTS
    // to "yes", show progress for 3800 ms, then call showInterstitial.
    ImageView buttonSaveCollageImage = view.findViewById(R.id.button_save_collage_image);

    buttonSaveCollageImage.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "initialized");

                mFirebaseAnalytics.logEvent("photo_effects_to_share_act", params);

                // An interstitial is requested only when efcts_edtr_scr_save_inter is true.
                // Without one, showInterstitial saves immediately.
                if (ApplicationClass.Companion.getEfcts_edtr_scr_save_inter()) {
                  loadAd();
                }

                try {
                  ApplicationClass.Companion.setPHOTO_EFFFECTS("yes");

                  if (dialog_progress.isShowing()) {
                    dialog_progress.dismiss();
                  }
                  dialog_progress.show();
                } catch (IllegalArgumentException e) {
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      if (dialog_progress.isShowing()) {
                        dialog_progress.dismiss();
                      }
                    } catch (IllegalArgumentException e) {
                    }

                    showInterstitial();


                  }
                }, 3800);
              }
            });

    // The child fragment is attached last because its listeners write to imageView and header,
    // which are bound above.
    addFragment();
    return view;
  }

  /**
   * With an ad loaded, the save runs from the dismissal or failure callback set in loadAd. Without
   * one, it runs here, so each path reaches screenShot once.
   */
  private void showInterstitial() {

    if (interstitialAd != null) {
      interstitialAd.show(requireActivity());
    } else {

      screenShot(imageView);
    }

  }

  /**
   * Every call sends a new request using the ad unit id from the string resources. On load, it
   * attaches callbacks that clear the field and then save the preview.
   */
  public void loadAd() {

    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load(requireActivity(), getString(R.string.admob_inter_id), adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                          @Override
                          public void onAdDismissedFullScreenContent() {

                            interstitialAd = null;
                            screenShot(imageView);

                          }

                          @Override
                          public void onAdFailedToShowFullScreenContent(AdError adError) {

                            interstitialAd = null;
                            screenShot(imageView);
                          }

                          @Override
                          public void onAdShowedFullScreenContent() {
                          }
                        });
              }

              // If the load fails, the field stays null, so the pending save goes ahead without an
              // ad.
              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
              }
            });
  }

  /**
   * The view is drawn at its current laid-out size into an ARGB_8888 bitmap at 4 bytes per pixel,
   * so a 1080 by 1080 view takes 4,665,600 bytes. A view with zero width or height makes
   * Bitmap.createBitmap throw IllegalArgumentException.
   */
  public Bitmap screenShot(View view) {
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);
    SaveImage(bitmap, requireContext());
    return bitmap;
  }

  private void SaveImage(Bitmap finalBitmap, Context context) {
    // Writes to a fixed folder under the public Downloads directory and creates only that last
    // folder. If mkdir fails, the write below throws; its message is shown and the share screen
    // is not opened.
    File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NPFDNew");
    String storePath = myDir.toString();

    if (!myDir.exists()) {
      myDir.mkdir();
    }
    // The name is two-digit day, month and four-digit year, then an underscore and hour, minute
    // and second. Two saves in the same second get the same name, and the delete below lets the
    // later one replace the earlier.
    String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
    String imageName = timeStamp + ".png";
    File file = new File(storePath, imageName);
    if (file.exists()) file.delete();
    try {
      FileOutputStream out = new FileOutputStream(file);
      // PNG is lossless, so the quality argument of 100 has no effect on the output.
      finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
      return;
    }

    // The share activity receives the absolute path of the written file in the "imagePath" extra.
    Intent intent = new Intent(requireContext(), ImageSharePhotoEffects.class);
    intent.putExtra("imagePath", file.toString());
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    requireContext().startActivity(intent);
  }

  public void set_day_mode() {

    // SRC_IN keeps the icon's alpha shape and replaces its color with black.
    iv_back_button.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

    relative_layout_effects.setBackgroundColor(requireContext().getColor(R.color.white));
    collage_header.setBackgroundColor(requireContext().getColor(R.color.white));
    heading_name.setTextColor(getContext().getColor(R.color.black));
  }

  /**
   * This Activity-based overload copies the host activity into both the context and activity
   * fields.
   */
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    context = getActivity();
    this.activity = getActivity();
  }

  /**
   * This runs after onCreateView, so imageView is already bound. It shows the decoded image, or a
   * bitmap passed earlier through setBitmapWithParameter.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    imageView.setImageBitmap(sourceBitmap);
  }

  /**
   * May be called before the view exists; then only sourceBitmap is stored and the preview is left
   * unchanged. When ClassParams arrive with the id already used by the child, setBitmap is called;
   * any other case goes through setBitmapAndResetBlur. Non-null params are applied afterwards.
   */
  public void setBitmapWithParameter(Bitmap bitmap, ClassParams params) {
    sourceBitmap = bitmap;
    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
    if (effectFragment != null) {
      if (params != null && effectFragment.classParamsGlobal != null && params.getId() == effectFragment.classParamsGlobal.id) {
        effectFragment.setBitmap(sourceBitmap);
      } else {
        effectFragment.setBitmapAndResetBlur(sourceBitmap);
      }
      if (params != null) {
        effectFragment.setParameters(params);
      }
    }
  }

  /**
   * Runs its body only while effectFragment is null. It reuses a child already registered under
   * "MY_FRAGMENT", or creates one with this fragment's arguments. Both the show transaction and
   * the listeners are applied to found and new children alike, so callbacks reach this instance's
   * views.
   */
  void addFragment() {
    if (effectFragment == null) {
      effectFragment = (FragmentPhotoEffectsClass) getChildFragmentManager().findFragmentByTag("MY_FRAGMENT");
      if (effectFragment == null) {
        effectFragment = new FragmentPhotoEffectsClass();
        Log.e(TAG, "EffectFragment == null");
        effectFragment.setArguments(getArguments());

        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, effectFragment, "MY_FRAGMENT")
                .commit();
      }
      getChildFragmentManager()
              .beginTransaction()
              .show(effectFragment).commit();
      // Each rendered result replaces the preview and becomes currentBitmap, which the apply
      // button hands to the host.
      effectFragment.setBitmapReadyListener(
              new FragmentPhotoEffectsClass.BitmapReady() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                  imageView.setImageBitmap(bitmap);
                  currentBitmap = bitmap;
                }
              });

      // The child toggles the header. INVISIBLE keeps its layout space, so the preview does not
      // shift.
      effectFragment.setHideHeaderListener(
              new HideHeaderListener() {
                @Override
                public void hide(boolean visible) {
                  if (visible) {
                    header.setVisibility(View.VISIBLE);
                  } else {
                    header.setVisibility(View.INVISIBLE);
                  }
                }
              });
    }
  }

  public void setFullBitmapReadyListener(FullBitmapReady fullBitmapReadyListener) {
    bitmapReadyListener = fullBitmapReadyListener;
  }

  /**
   * Looks up the header lazily, which needs the view to exist. The cancel, ok and reset ids show
   * the header and every other id hides it; the id is then forwarded to the child, which must
   * already be attached.
   */
  public void myClickHandler(View source) {
    if (header == null) {
      header = getView().findViewById(R.id.full_fragment_apply_filter_header);
    }
    int viewId = source.getId();
    if (viewId == R.id.button_lib_cancel
            || viewId == R.id.button_lib_ok
            || viewId == R.id.button_filter_reset) {
      header.setVisibility(View.VISIBLE);
    } else {
      header.setVisibility(View.INVISIBLE);
    }
    effectFragment.myClickHandler(viewId);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onSaveInstanceState(Bundle state) {
  }

  /**
   * Passing true shows the apply-filter header; passing false makes it invisible.
   */
  public interface HideHeaderListener {
    void hide(boolean visible);
  }
}
