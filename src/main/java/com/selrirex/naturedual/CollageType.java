/*
 * Presents a chooser for collage types. onCreate inflates the layout, then wires the back image
 * and the two-, three- and four-photo buttons to their own click listeners, and each listener is
 * given this activity. The context field simply holds a reference to the activity itself, set
 * before any listener is attached.
 */
package com.selrirex.naturedual;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import core.app.base.BaseDrawerActivity;
import com.photo.editor.CollageBackClickListener;
import com.photo.editor.CollageFourClickListener;
import com.photo.editor.CollageThreeClickListener;
import com.photo.editor.CollageTwoClickListener;

public class CollageType extends BaseDrawerActivity {

    public ImageView backView;
    public Button collage2Button;
    public Button collage3Button;
    public Button collage4Button;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_types);

        context = this;
        backView = findViewById(R.id.collage_back);
        backView.setOnClickListener(new CollageBackClickListener(this));
        collage2Button = findViewById(R.id.collage_2);
        collage2Button.setOnClickListener(new CollageTwoClickListener(this));
        collage3Button = findViewById(R.id.collage_3);
        collage3Button.setOnClickListener(new CollageThreeClickListener(this));
        collage4Button = findViewById(R.id.collage_4);
        collage4Button.setOnClickListener(new CollageFourClickListener(this));
    }
}
