/*
 * Builds, for a given width and height, the set of two-region layouts. Each block fills a list
 * with two polygons whose corners are fractions of the canvas scaled by w and h, wraps the list in
 * a CollageLayout and appends it to collageLayoutList, sixteen entries in all. Some entries also
 * pair a polygon index with a mask drawable through pairsClassList and call setClearIndex on that
 * same index before being appended. The fraction variables are shared by later blocks and some are
 * reassigned partway through, so the order of the blocks decides which values each one reads.
 */
package com.selrirex.naturedual.collage.maths;

import android.graphics.PointF;

import com.selrirex.naturedual.R;

import java.util.ArrayList;

public class Collage2 extends Collage {
    /**
     * Equals the number of polygons in every layout this constructor builds; being static, it can
     * be read without building any layouts.
     */
    public static int shapeCount = 2;

    public Collage2(int width,int height)
    {
        // A fresh list on each construction, so block order is index order: block 1 becomes entry
        // 0 and block 16 becomes entry 15.
        collageLayoutList=new ArrayList<>();

        // Held as floats so each fraction times w or h is a float position; for example, width
        // 1080 gives 0.5f*w = 540.0.
        float w=width;
        float h=height;
        ArrayList<PointF[]> list=new ArrayList<>();
        // Side-by-side halves: polygon 0 spans x from 0 to 0.5w and polygon 1 spans 0.5w to w,
        // both over the full height, so they share the edge x = 0.5w.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.5f*w,1.0f*h),new PointF(0.5f*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0.5f*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,1.0f*h),new PointF(0.5f*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //2
        list=new ArrayList<>();
        // Stacked halves split at y = 0.5h: polygon 0 covers y from 0.5h to h and polygon 1 covers
        // y from 0 to 0.5h.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0.5f*h),new PointF(1.0f*w,0.5f*h),new PointF(1.0f*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,0.5f*h),new PointF(0*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,0.5f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //3
        list=new ArrayList<>();
        // The halves overlap, because polygon 0 ends at 0.6w while polygon 1 starts at 0.4w; with
        // w = 1000 both cover the strip x = 400 to 600.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0.6f*w,1.0f*h),new PointF(0.6f*w,0*h),new PointF(0*w,0*h)});
        list.add(new PointF[]{new PointF(0.4f*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,1.0f*h),new PointF(0.4f*w,1.0f*h)});
        CollageLayout temp=new CollageLayout(list);
        // Both indices are paired with the heart mask, and setClearIndex then names index 1, the
        // polygon listed second.
        temp.pairsClassList.add(new PairsClass(0,R.drawable.mask_heart));
        temp.pairsClassList.add(new PairsClass(1,R.drawable.mask_heart));
        temp.setClearIndex(1);
        collageLayoutList.add(temp);

        //4
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,1.0f*h)});
        // u is the inset fraction and v its complement, about 0.87; with w = h = 1000, polygon 1
        // runs from (130,130) to (870,870) inside the full-canvas polygon 0. Blocks 6 and 8 reuse
        // both values, which holds only while they come before v is reassigned in block 12.
        float u=0.13f;
        float v=(1.0f-u);
        list.add(new PointF[]{new PointF(u*w,u*h),new PointF(u*w,v*h),new PointF(v*w,v*h),new PointF(v*w,u*h)});

        temp=new CollageLayout(list);
        temp.pairsClassList.add(new PairsClass(1,R.drawable.mask_heart));
        temp.setClearIndex(1);
        collageLayoutList.add(temp);
        //5
        list=new ArrayList<>();
        // Split at one third of the height: polygon 0 covers y from 0.3333h to h and polygon 1
        // covers the remaining third from 0.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0.3333333f*h),new PointF(1.0f*w,0.3333333f*h),new PointF(1.0f*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,0.3333333f*h),new PointF(0*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,0.3333333f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //6
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,1.0f*h)});
        // Same full canvas and inset square as block 4, reading the same u and v; only the mask
        // paired with index 1 differs.
        list.add(new PointF[]{new PointF(u*w,u*h),new PointF(u*w,v*h),new PointF(v*w,v*h),new PointF(v*w,u*h)});

        temp=new CollageLayout(list);
        temp.pairsClassList.add(new PairsClass(1,R.drawable.mask_cloud));
        temp.setClearIndex(1);
        collageLayoutList.add(temp);

        //7
        list=new ArrayList<>();
        // Zigzag divider: x1 to x4 and x6 step across the width in sixths while y alternates
        // between y1 (about 0.417) and y2 (about 0.583), and x5 = 1.0 with y5 = y2 marks the right
        // end.
        float x1=0.1667f;
        float y1=0.41667f;
        float x2=0.333f;
        float y2=0.5833f;
        float x3=0.6667f;
        float y3=y2;
        float x4=0.8333f;
        float y4=y1;
        float x5=1.0f;
        float y5=y2;
        float x6=0.5f;
        float y6=y1;
        // Polygon 0 runs down the left edge, follows the zigzag from left to right and closes at
        // (w, h), so it is the region on the y = h side of the divider.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,y5*h),new PointF(x1*w,y1*h),new PointF(x2*w,y2*h),new PointF(x6*w,y6*h),new PointF(x3*w,y3*h),new PointF(x4*w,y4*h),new PointF(x5*w,y5*h),new PointF(w,h)});
         // Reassigned so that x5 and x6 serve as the left and right edges and y5 as the y = 0 edge
         // for polygon 1. Because x6 no longer holds the zigzag midpoint, the next line writes
         // 0.5f for it and uses y2 where the old y5 stood.
         x5=0.0f;
         y5=0.0f;
         x6=1.0f;
        // Polygon 1 walks the same zigzag vertices in reverse, right to left, so the two regions
        // share that edge exactly.
        list.add(new PointF[]{new PointF(x5*w,y2*h),new PointF(x5*w,y5*h),new PointF(x6*w,y5*h),new PointF(x6*w,y2*h),new PointF(x4*w,y4*h),new PointF(x3*w,y3*h),new PointF(0.5f*w,y1*h),new PointF(x2*w,y2*h),new PointF(x1*w,y1*h),});
        collageLayoutList.add(new CollageLayout(list));

        //8
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(1.0f*w,0*h),new PointF(1.0f*w,1.0f*h)});
        list.add(new PointF[]{new PointF(u*w,u*h),new PointF(u*w,v*h),new PointF(v*w,v*h),new PointF(v*w,u*h)});

        temp=new CollageLayout(list);
        temp.pairsClassList.add(new PairsClass(1,R.drawable.mask_hexagon));
        temp.setClearIndex(1);
        collageLayoutList.add(temp);
        //9
        list=new ArrayList<>();
        float v1=0.3333333f;
        // Slanted divider from (0, 0.5h) to (w, 0.3333h): polygon 0 is the side toward y = h and
        // polygon 1 the side toward y = 0.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0.5f*h),new PointF(1*w,v1*h),new PointF(1*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,0.5f*h),new PointF(0*w,0*h),new PointF(1*w,0*h),new PointF(1*w,v1*h)});
        collageLayoutList.add(new CollageLayout(list));
        //10
        list=new ArrayList<>();
        float v2=0.6666667f;
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,v2*h),new PointF(1*w,v2*h),new PointF(1*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,v2*h),new PointF(0*w,0*h),new PointF(1*w,0*h),new PointF(1*w,v2*h)});
        collageLayoutList.add(new CollageLayout(list));
        //11
        list=new ArrayList<>();
        // The divider slants the other way, from y = v1*h at x = 0 to y = v2*h at x = w; with h =
        // 900 that is 300 to 600.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,v1*h),new PointF(1*w,v2*h),new PointF(1*w,1.0f*h)});
        list.add(new PointF[]{new PointF(0*w,v1*h),new PointF(0*w,0*h),new PointF(1*w,0*h),new PointF(1*w,v2*h)});
        collageLayoutList.add(new CollageLayout(list));
        //12
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1.0f*h)});
         // v now becomes 0.6, so any later block that reads v gets 0.6 instead of the value
         // derived from u.
         v=0.6f;
        // Inset square from (0.6w, 0.6h) to (0.9333w, 0.9333h), near the (w, h) corner; it is made
        // the clear index without any mask pairing.
        list.add(new PointF[]{new PointF(v*w,v*h),new PointF(v*w,0.9333333f*h),new PointF(0.9333333f*w,0.9333333f*h),new PointF(0.9333333f*w,v*h)});
        temp=new CollageLayout(list);
        temp.setClearIndex(1);
        collageLayoutList.add(temp);
        //13
        list=new ArrayList<>();
        // Vertical split at one third of the width; block 15 makes the same split at two thirds.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(v1*w,0*h),new PointF(v1*w,1.0f*h)});
        list.add(new PointF[]{new PointF(v1*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1.0f*h),new PointF(v1*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //14
        list=new ArrayList<>();
        // The divider slants from x = v1*w on the y = 0 edge to x = v2*w on the y = h edge; block
        // 16 swaps the two ends.
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(v1*w,0*h),new PointF(v2*w,1.0f*h)});
        list.add(new PointF[]{new PointF(v1*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1.0f*h),new PointF(v2*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //15
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(v2*w,0*h),new PointF(v2*w,1.0f*h)});
        list.add(new PointF[]{new PointF(v2*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1.0f*h),new PointF(v2*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));
        //16
        list=new ArrayList<>();
        list.add(new PointF[]{new PointF(0*w,1.0f*h),new PointF(0*w,0*h),new PointF(v2*w,0*h),new PointF(v1*w,1.0f*h)});
        list.add(new PointF[]{new PointF(v2*w,0*h),new PointF(1*w,0*h),new PointF(1*w,1.0f*h),new PointF(v1*w,1.0f*h)});
        collageLayoutList.add(new CollageLayout(list));
    }

}
