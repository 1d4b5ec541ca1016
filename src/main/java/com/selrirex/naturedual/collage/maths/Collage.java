package com.selrirex.naturedual.collage.maths;

import android.graphics.PointF;

import com.selrirex.naturedual.R;

import java.util.ArrayList;
import java.util.Arrays;

/** A catalogue of layouts for one number of photos; Collage2 and Collage3 hold the fixed two- and three-cell ones. */
public class Collage {
    public ArrayList<CollageLayout> collageLayoutList;

    /**
     * The catalogue for size photos on a width x height canvas. One photo gets the full frame and
     * the photo framed in a shape over itself; four to nine photos get rows (or columns) of cells,
     * e.g. five photos as rows of 2 and 3, 3 and 2, 1, 2 and 2, or 2, 2 and 1.
     */
    public static Collage createCollage(int size, int width, int height) {
        // Two and three photos take the fixed catalogues.
        if (size == 2) return new Collage2(width, height);
        if (size == 3) return new Collage3(width, height);
        Collage collage = new Collage();
        collage.collageLayoutList = new ArrayList<>();
        float w = width, h = height;
        // Zero or negative sizes get the one-photo catalogue.
        if (size <= 1) {
            collage.collageLayoutList.add(new CollageLayout(bands(new int[]{1}, w, h, false)));
            for (int mask : new int[]{R.drawable.mask_heart, R.drawable.mask_circle, R.drawable.mask_hexagon, R.drawable.mask_cloud}) {
                ArrayList<PointF[]> list = bands(new int[]{1}, w, h, false);
                // The inner square runs from 13% to 87% of each side, e.g. (130,130) to (870,870)
                // on 1000x1000. Added after the full frame, it is cell 1, drawn over it.
                list.add(new PointF[]{new PointF(0.13f * w, 0.13f * h), new PointF(0.13f * w, 0.87f * h), new PointF(0.87f * w, 0.87f * h), new PointF(0.87f * w, 0.13f * h)});
                CollageLayout layout = new CollageLayout(list);
                layout.pairsClassList.add(new PairsClass(1, mask));
                layout.setClearIndex(1);
                collage.collageLayoutList.add(layout);
            }
            return collage;
        }
        // The band count k runs from 2 to min(4, size-1), so four photos get k = 2 and 3.
        for (int k = 2; k <= Math.min(4, size - 1); k++) {
            int[] counts = new int[k];
            // The last size % k bands take one extra cell, so the counts sum to size: five photos
            // give {2,3} for k = 2 and {1,2,2} for k = 3.
            for (int i = 0; i < k; i++) counts[i] = size / k + (i >= k - size % k ? 1 : 0);
            int[] reversed = new int[k];
            for (int i = 0; i < k; i++) reversed[i] = counts[k - 1 - i];
            // A symmetric split such as {2,2} equals its reverse and is added once.
            for (int[] c : Arrays.equals(counts, reversed) ? new int[][]{counts} : new int[][]{counts, reversed}) {
                collage.collageLayoutList.add(new CollageLayout(bands(c, w, h, false)));
                // Each split gives a layout of rows and a layout of columns.
                collage.collageLayoutList.add(new CollageLayout(bands(c, w, h, true)));
            }
        }
        return collage;
    }

    /** Equal bands (rows, or columns when columns is true), band j split into counts[j] equal cells. */
    private static ArrayList<PointF[]> bands(int[] counts, float w, float h, boolean columns) {
        ArrayList<PointF[]> list = new ArrayList<>();
        for (int j = 0; j < counts.length; j++) {
            // Counts {1,2} as rows on 600x400: one cell over y 0..200, then two cells over y
            // 200..400, split at x = 300.
            float a0 = (float) j / counts.length, a1 = (float) (j + 1) / counts.length;
            for (int i = 0; i < counts[j]; i++) {
                float b0 = (float) i / counts[j], b1 = (float) (i + 1) / counts[j];
                float x0 = (columns ? a0 : b0) * w, x1 = (columns ? a1 : b1) * w;
                float y0 = (columns ? b0 : a0) * h, y1 = (columns ? b1 : a1) * h;
                list.add(new PointF[]{new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
            }
        }
        return list;
    }
}
