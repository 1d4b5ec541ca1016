package com.selrirex.naturedual.collage.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.collage.core.ui.activity.BaseActivity;
import lib.collage.core.ui.adapter.SelectedImageAdapter;
import lib.collage.core.ui.fragment.PackageImageFragment;
import lib.collage.core.ui.fragment.PackageListFragment;

import com.selrirex.naturedual.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows photos picked from downloaded packages and returns their paths as the activity result.
 */
public class DownloadedPackageActivity extends BaseActivity implements SelectedImageAdapter.OnImageRemovedListener, PackageImageFragment.OnImageSelectedListener {

    // Collage tarafında indirilmiş paketlerden seçilen fotoğrafları gösteren bir recycler view var, aşağıda onun için yapılan değişken tanımlamaları
    public RecyclerView selectedImageRecycler;; // Collage de indirilen paketlerden seçilen fotoğrafları gösteren recycler view
    public TextView imageCountView; // Indirilen paketlerden kaç tane fotoğraf seçmek gerektiğini ve kaç tane fotoğraf seçtiğimizi gösteren text view
    public SelectedImageAdapter imageAdapter; // Seçilen fotoğraflar için kullanılacak olan adapter.
    public ArrayList<String> selectedImages = new ArrayList<>(); //  İndirilmiş paket içerisinden seçtiğimiz fotoğrafların listesi.

    // recycle view da kaç tane fotoğraf seçmek gerektiğini söyleyen değişkenler
    public int imageCount = 0; // kaç tane fotoğraf seçmemiz gerektiği .
    public boolean maxCountFixed = false;

    public String packageType = "background"; //varsayılan olarak background olarak seçilir.

    public String countLabel;
    public String minPhotoMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(R.string.app_name);
        }

        // Intent'ten gelen değerler okunur, ardından paket tipine göre seçilecek fotoğraf sayısı belirlenir.
        imageCount = getIntent().getIntExtra("imageCount", 0);
        maxCountFixed = getIntent().getBooleanExtra("isMaxImageCount", false);
        // The intent's imageCount and isMaxImageCount are overwritten just below, so only
        // packageType changes the outcome. A missing packageType is null and falls into the
        // non-background branch.
        packageType = getIntent().getStringExtra("packageType");
        // Eşleştirme yapılıyor.
        if ("background".equals(packageType)) { // Eğer paket tipi background ise
            // A background package takes exactly one photo, and the minimum-count check on done
            // applies.
            imageCount = 1;
            maxCountFixed = false;
        } else { // Diğer paket tipleri için
            // Other package types allow up to 20 photos with no minimum, since the done check is
            // skipped when maxCountFixed is true.
            imageCount = 20;
            maxCountFixed = true;
        }
        selectedImageRecycler =  findViewById(R.id.selectedImageRecyclerView);
        imageCountView = findViewById(R.id.imageCountView);

        // Kaç tane fotoğraf seçmemiz gerektiğini söylüyoruz
        if (!maxCountFixed) { //içeriğin durumuna göre
            // With a required count, the label includes the number, for example "select 1 photo"
            // for backgrounds.
            countLabel = String.format(getString(R.string.please_select_photo), imageCount);
        } else { // sayı belirtmeden fotoğraf seçmemiz gerektiğini söylüyoruz
            countLabel = getString(R.string.please_select_photo_without_counting);
        }
        // Fotoğrafların gösterimi için yukarıda belirtilen şekilde recycle view da gösterim sağlanıyor.
        imageCountView.setText(countLabel.concat("(0)"));
        // This message is shown when the limit is reached, using the same count as the label.
        minPhotoMessage = String.format(getString(R.string.you_need_photo), imageCount);
        selectedImageRecycler.setHasFixedSize(true);
        selectedImageRecycler.setLayoutManager(new LinearLayoutManager( this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new SelectedImageAdapter(selectedImages, this);

        // Paket tipinin sticker olup olmadığı adapter'a bildiriliyor.

        if ("sticker".equals(packageType)) { // Paket tipi sticker ise
            // Only the exact type "sticker" marks the adapter as a sticker package; null counts as
            // not sticker.
            imageAdapter.setStickerPackage(true);
        } else { // Diğer paket tipleri için
            imageAdapter.setStickerPackage(false);
        }

        selectedImageRecycler.setAdapter(imageAdapter);

        // Paket tipi fragment'a argüman olarak iletilir.

        Fragment fragment = new PackageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("packageType", packageType);
        fragment.setArguments(bundle);
        // The package list is the root fragment, which onBackPressed uses to decide whether to
        // close the activity.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_done) {

            // Done is refused only for background packages with fewer than imageCount photos; the
            // label is shown again as a hint.
            if (selectedImages.size() < imageCount && !maxCountFixed) {
                Toast.makeText(DownloadedPackageActivity.this, countLabel, Toast.LENGTH_SHORT).show();
            } else {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("selectedImages", selectedImages);
                setResult(Activity.RESULT_OK, returnIntent);
                // The loop builds a label of the form type/parentFolder_fileName for each path.
                // For "sticker" and "/a/b/c.png", that gives "sticker/b_c.png". The label and
                // bundle are not used after they are built.
                if (selectedImages != null && selectedImages.size() > 0) {
                    Bundle eventBundle;
                    for (String image: selectedImages) {
                        if (packageType != null && image != null) {
                            if (packageType.length() > 0 && image.length() > 0) {
                                String paintLabel = packageType.concat("/");
                                File selectImage = new File( image);
                                if (selectImage.getParentFile() != null) {
                                    paintLabel = paintLabel.concat(selectImage.getParentFile().getName());
                                }
                                paintLabel = paintLabel.concat("_").concat(selectImage.getName());
                                eventBundle = new Bundle();
                            }
                        }
                    }
                }
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onImageSelected(String path) {
        // Seçilen fotoğraf listenin sonuna eklenir; sınıra ulaşıldıysa uyarı gösterilir.
        if (selectedImages.size() == imageCount) {
            Toast.makeText(DownloadedPackageActivity.this, minPhotoMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Removing before adding keeps each path only once and moves a re-picked photo to the
            // end.
            selectedImages.remove(path);
            selectedImages.add(path);
            imageAdapter.notifyDataSetChanged();
            imageCountView.setText(countLabel.concat("(" + selectedImages.size() + ")"));
        }
    }

    @Override
    public void onImageRemoved(String path) {
        // Fotoğraf seçilenlerden çıkarılır ve seçilen fotoğraf sayısını gösteren text view güncellenir.
        selectedImages.remove(path);
        imageAdapter.notifyDataSetChanged();
        imageCountView.setText(countLabel.concat("(" + selectedImages.size() + ")"));
    }


    @Override
    public void onBackPressed() {
        // Paket listesi gösteriliyorsa aktivite kapanır, aksi halde bir önceki fragment'a dönülür.
        Fragment frag = getFragmentManager().findFragmentById(R.id.frame_container);
        // Back closes the activity only from the package list; inside a package it pops to the
        // previous fragment.
        if (frag != null && frag instanceof PackageListFragment) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
