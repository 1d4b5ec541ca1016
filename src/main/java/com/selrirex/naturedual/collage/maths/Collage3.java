/*
 * Builds, for a given width and height, the set of three-region layouts. Each block creates a list
 * of three polygons with corners at fractions of the canvas scaled by w and h, wraps it in a
 * CollageLayout and appends it to collageLayoutList, twenty-two entries in all. Blocks that place
 * a smaller shape over two halves call setClearIndex(2), and some of them also pair index 2 with a
 * mask drawable; block 3 instead pairs all three indices with a mask and sets no clear index. The
 * scratch variables v, x, y and z are overwritten from block to block, and y and z switch between
 * scaled values and raw fractions, so each block depends on the assignments just before it.
 */
package com.selrirex.naturedual.collage.maths;

import android.graphics.PointF;

import com.selrirex.naturedual.R;

import java.util.ArrayList;

public class Collage3 extends Collage {
    /**
     * Equals the three polygons that every layout here holds.
     */
    public static int shapeCount = 3;

    public Collage3(int width,int height)
    {

        // A fresh list on each construction; entries are indexed in block order, from 0 for block
        // 1 to 21 for block 22.
        collageLayoutList=new ArrayList<>();
        float w=width;
        float h=height;

        //1
        ArrayList<PointF[]> list=new ArrayList<>();
        // Vertical thirds listed middle first: index 0 spans x from 1/3 to 2/3 of w, index 1 is
        // the left third and index 2 is the right third.
        list.add(new PointF[]{new PointF(0.3333333f*w,1.0f*h),new PointF(0.3333333f*w,0*h),new PointF(0.6666667f*w,0*h),new PointF(0.6666667f*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.3333333f*w,1.0f*h),new PointF(0.3333333f*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0.6666667f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h),new PointF(0.6666667f*w,0*h)});
        collageLayoutList.add(new CollageLayout(list));

        //2
        list=new ArrayList<>();
        // u is never reassigned in this constructor, so blocks 6 and 8 still read it as the
        // half-height split.
        float u=0.5f;
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,u*h),new PointF(1.0f*w,u*h),new PointF(1.0f*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,u*h),new PointF(0*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,u*h)});
        // v is the inset fraction and z its complement, while x and y are already scaled; with w =
        // h = 1000, the inset square spans (200,200) to (800,800) over the two halves.
        float v=0.2f;
        float x=v*w;
        float y=v*h;
        float z=(1.0f-v);

        list.add(new PointF[]{new PointF(x,y),new PointF(x,z*h),new PointF(z*w,z*h),new PointF(z*w,y)});
        CollageLayout temp=new CollageLayout(list);
        // Only the inset square, index 2, gets a mask, and it is also the clear index.
        temp.pairsClassList.add(new PairsClass(2, R.drawable.mask_circle));
        temp.setClearIndex(2);
        collageLayoutList.add(temp);

        //3
        list=new ArrayList<>();
        // Here x = 0.58w and y = 0.5h are already scaled and are used directly as coordinates; the
        // left column is split at half height into index 0 and index 1.
        v=0.58f;
        x=v*w;
        y=u*h;
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,u*h),new PointF(x,y),new PointF(x,0*h)});
        list.add(new PointF[]{new PointF(0*w,u*h),new PointF(0*w,1.0f*h),new PointF(x,1.0f*h),new PointF(x,u*h)});
        // From here y and z hold fractions and are multiplied by h below. The third polygon spans
        // x from 0.42w to w and y from 0.25h to 0.75h, so with w = 1000 it overlaps the left
        // column over x = 420 to 580.
        v=0.42f;
        x=v*w;
        y=0.25f;
        z=0.75f;
        list.add(new PointF[]{new PointF(x,y*h),new PointF(x,z*h),new PointF(1.0f*w,z*h),new PointF(1.0f*w,y*h)});
        temp=new CollageLayout(list);
        // All three polygons are paired with the hexagon mask, and this layout sets no clear
        // index.
        temp.pairsClassList.add(new PairsClass(0, R.drawable.mask_hexagon));
        temp.pairsClassList.add(new PairsClass(1, R.drawable.mask_hexagon));
        temp.pairsClassList.add(new PairsClass(2, R.drawable.mask_hexagon));
        collageLayoutList.add(temp);

            //4

        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h)});
        // A diamond whose vertices lie at the edge midpoints of a centred half-size box; with w =
        // h = 1000 they are (250,500), (500,750), (750,500) and (500,250), straddling the edge
        // shared by the halves.
        list.add(new PointF[]{new PointF(0.25f*w,0.5f*h),new PointF(0.5f*w,0.75f*h),new PointF(0.75f*w,0.5f*h),new PointF(0.5f*w,0.25f*h)});
        temp=new CollageLayout(list);
        temp.setClearIndex(2);
        collageLayoutList.add(temp);

            //5
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,0.5f*h),new PointF(1.0f*w,0.5f*h),new PointF(1.0f*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,0.5f*h),new PointF(0*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0.5f*h)});
        // v had become 0.42, so the inset values are recomputed to 0.2 and 0.8 before use; the
        // layout otherwise matches block 2 apart from the heart mask.
        v=0.2f;
        x=v*w;
        y=v*h;
        z=(1.0f-v);
        list.add(new PointF[]{new PointF(x,y),new PointF(x,z*h),new PointF(z*w,z*h),new PointF(z*w,y)});
        temp=new CollageLayout(list);
        temp.pairsClassList.add(new PairsClass(2, R.drawable.mask_heart));
        temp.setClearIndex(2);
        collageLayoutList.add(temp);
            //6
        list=new ArrayList<>();
        // Right half first, then the left half split at u: index 1 covers y from 0.5h to h and
        // index 2 covers y from 0 to 0.5h.
        list.add(new PointF[]{new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h),new PointF(0.5f*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,u*h),new PointF(0*w,u*h)});
        list.add(new PointF[]{new PointF(0*w,u*h),new PointF(0*w,0*h),new PointF(0.5f*w,0*h),new PointF(0.5f*w,u*h)});
        collageLayoutList.add(new CollageLayout(list));
        //7
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0.0f*w,0.0f*h),new PointF(0.0f*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0.0f*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0.0f*h)});
        // y and z are set as fractions and multiplied by both w and h, giving a centred square
        // covering the middle 60 percent of each side.
        y=0.2f;
        z=0.8f;
        list.add(new PointF[]{new PointF(y*w,y*h),new PointF(y*w,z*h),new PointF(z*w,z*h),new PointF(z*w,y*h)});
        temp=new CollageLayout(list);
        temp.pairsClassList.add(new PairsClass(2, R.drawable.mask_hexagon));
        temp.setClearIndex(2);
        collageLayoutList.add(temp);

        //8
        list=new ArrayList<>();
        // The right two thirds form index 0, and the left third is split at half height as in
        // block 6.
        list.add(new PointF[]{new PointF(0.3333333f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h),new PointF(0.3333333f*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.3333333f*w,1.0f*h),new PointF(0.3333333f*w,u*h),new PointF(0*w,u*h)});
        list.add(new PointF[]{new PointF(0*w,u*h),new PointF(0*w,0*h),new PointF(0.3333333f*w,0*h),new PointF(0.3333333f*w,u*h)});
        collageLayoutList.add(new CollageLayout(list));

        //9
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h)});
        y=0.2f;
        z=0.8f;
        list.add(new PointF[]{new PointF(y*w,y*h),new PointF(y*w,z*h),new PointF(z*w,z*h),new PointF(z*w,y*h)});
        temp=new CollageLayout(list);
        // Same geometry as block 7; only the paired mask differs.
        temp.pairsClassList.add(new PairsClass(2, R.drawable.mask_circle));
        temp.setClearIndex(2);
        collageLayoutList.add(temp);

            //10
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0*h),new PointF(0.5f*w,0*h)});
        // Like block 6, except that the left half is split at two thirds of the height.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0.6666667f*h),new PointF(0*w,0.6666667f*h)});
        list.add(new PointF[]{new PointF(0*w,0.6666667f*h),new PointF(0*w,0*h),new PointF(0.5f*w,0*h),new PointF(0.5f*w,0.6666667f*h)});
        collageLayoutList.add(new CollageLayout(list));
            //11
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,0.5f*h),new PointF(1.0f*w,0.5f*h),new PointF(1.0f*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,0.5f*h),new PointF(0*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0.5f*h)});

        // Centred inset rectangle 0.6 of the width by 0.5 of the height, with no mask paired.
        list.add(new PointF[]{new PointF(0.2f*w,0.25f*h),new PointF(0.2f*w,0.75f*h),new PointF(0.8f*w,0.75f*h),new PointF(0.8f*w,0.25f*h)});
        temp=new CollageLayout(list);
        temp.setClearIndex(2);
        collageLayoutList.add(temp);

        //12
        list=new ArrayList<>();
        // x is already scaled while y and z are fractions multiplied by h. Index 0 is the right
        // third, starting at x = 2/3 w, and the left two thirds split at half height into index 1
        // (y from 0.5h to h) and index 2 (y from 0 to 0.5h).
        v=0.6666667f;
        x=v*w;
        y=0.0f;
        z=0.5f;
        list.add(new PointF[]{new PointF(x,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,y*h),new PointF(x,y*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(x,1.0f*h),new PointF(x,z*h),new PointF(0*w,z*h)});
        list.add(new PointF[]{new PointF(0*w,z*h),new PointF(0*w,y*h),new PointF(x,y*h),new PointF(x,z*h)});
        collageLayoutList.add(new CollageLayout(list));
            //13
        list=new ArrayList<>();
        // The left half stays whole, and the right half splits at y = 0.5h into index 1 (y from 0
        // to 0.5h) and index 2 (y from 0.5h to h).
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(0.5f*w,0.5f*h),new PointF(1.0f*w,0.5f*h),new PointF(1.0f*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0.5f*h),new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0.5f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //14
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,0*h),new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,0.0f*h)});
        // Same inset rectangle as block 11, but placed over left and right halves instead of
        // stacked ones.
        y=0.25f;
        z=0.75f;
        list.add(new PointF[]{new PointF(0.2f*w,y*h),new PointF(0.2f*w,z*h),new PointF(0.8f*w,z*h),new PointF(0.8f*w,y*h)});
        temp=new CollageLayout(list);
        temp.setClearIndex(2);
        collageLayoutList.add(temp);
        //15
        list=new ArrayList<>();
        // The left third stays whole and the right two thirds split at half height. Block 16
        // repeats this code with v = 2/3, so the whole column becomes two thirds wide and the
        // split column one third wide.
        v=0.3333333f;
        x=v*w;
        y=0.0f;
        z=0.5f;
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(x,1.0f*h),new PointF(x,y*h),new PointF(0*w,y*h)});
        list.add(new PointF[]{new PointF(x,y*h),new PointF(x,z*h),new PointF(1.0f*w,z*h),new PointF(1.0f*w,y*h)});
        list.add(new PointF[]{new PointF(x,z*h),new PointF(x,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,z*h)});
        collageLayoutList.add(new CollageLayout(list));
            //16
        list=new ArrayList<>();
        v=0.6666667f;
        x=v*w;
        y=0.0f;
        z=0.5f;
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(x,1.0f*h),new PointF(x,y*h),new PointF(0*w,y*h)});
        list.add(new PointF[]{new PointF(x,y*h),new PointF(x,z*h),new PointF(1.0f*w,z*h),new PointF(1.0f*w,y*h)});
        list.add(new PointF[]{new PointF(x,z*h),new PointF(x,1.0f*h),new PointF(1.0f*w,1.0f*h),new PointF(1.0f*w,z*h)});
        collageLayoutList.add(new CollageLayout(list));
    //17
    list=new ArrayList<>();
    // u1 and v1 are the two-thirds and one-third fractions used by blocks 17 to 22; the factor 1
    // in 1*v1*h leaves the value unchanged.
    float u1=0.6666667f;
    float v1=0.3333333f;
    // Three horizontal bands counted from y = 0: index 0 runs to v1*h, index 1 from v1*h to u1*h
    // and index 2 from u1*h to h; with h = 900 the cuts fall at 300 and 600.
    list.add(new PointF[]{new PointF(0*w,1*v1*h),new PointF(1*w,1*v1*h),new PointF(1*w,0*h),new PointF(0*w,0*h)});
    list.add(new PointF[]{new PointF(0*w,1*u1*h),new PointF(0*w,1*v1*h),new PointF(1*w,1*v1*h),new PointF(1*w,1*u1*h)});
    list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,1*u1*h),new PointF(1*w,1*u1*h),new PointF(1*w,1.0f*h)});
    collageLayoutList.add(new CollageLayout(list));
        //18
        list=new ArrayList<>();
        // The band from y = 0 to h/3 spans the full width, and the remaining two thirds split at x
        // = 0.5w into index 1 on the left and index 2 on the right.
        list.add(new PointF[]{new PointF(0*w,1*v1*h),new PointF(1*w,1*v1*h),new PointF(1*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,1*v1*h),new PointF(0*w,1*v1*h)});
        list.add(new PointF[]{new PointF(0.5f*w,1.0f*h),new PointF(1*w,1.0f*h),new PointF(1*w,1*v1*h),new PointF(0.5f*w,1*v1*h)});
        collageLayoutList.add(new CollageLayout(list));
        //19
        list=new ArrayList<>();
        // The band from y = 0.5h to h spans the width as index 0, and the band from y = 0 to 0.5h
        // splits at x = 0.5w into left and right parts.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(1*w,1.0f*h),new PointF(1*w,0.5f*h),new PointF(0*w,0.5f*h)});
        list.add(new PointF[]{new PointF(0*w,0.5f*h),new PointF(0*w,0*h),new PointF(0.5f*w,0*h),new PointF(0.5f*w,0.5f*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(1*w,0*h),new PointF(1*w,0.5f*h),new PointF(0.5f*w,0.5f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //20
        list=new ArrayList<>();
        // Bands cut at a quarter and three quarters of the height, so the middle band is twice as
        // tall as each outer one.
        list.add(new PointF[]{new PointF(0*w,0.25f*h),new PointF(1*w,0.25f*h),new PointF(1*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0*w,0.75f*h),new PointF(0*w,0.25f*h),new PointF(1*w,0.25f*h),new PointF(1*w,0.75f*h)});
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0.75f*h),new PointF(1*w,0.75f*h),new PointF(1*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));

        //21
        list=new ArrayList<>();
        // Full-width band from y = 2/3 h to h, with the area above it split at x = 0.5w.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(1*w,1.0f*h),new PointF(1*w,0.6666667f*h),new PointF(0*w,0.6666667f*h)});
        list.add(new PointF[]{new PointF(0*w,0.6666667f*h),new PointF(0*w,0*h),new PointF(0.5f*w,0*h),new PointF(0.5f*w,0.6666667f*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(1*w,0*h),new PointF(1*w,0.6666667f*h),new PointF(0.5f*w,0.6666667f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //22
        list=new ArrayList<>();
        // Same as block 21, except that the full-width band starts at y = v1*h, leaving a
        // one-third band that is split into two.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(1*w,1.0f*h),new PointF(1*w,1*v1*h),new PointF(0*w,1*v1*h)});
        list.add(new PointF[]{new PointF(0*w,1*v1*h),new PointF(0*w,0*h),new PointF(0.5f*w,0*h),new PointF(0.5f*w,1*v1*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1*v1*h),new PointF(0.5f*w,1*v1*h)});
        collageLayoutList.add(new CollageLayout(list));
    }
}
