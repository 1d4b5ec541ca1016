// Stub: the R class an Android build generates for the Shimmer AAR (its res is not linked here); its attribute ids name no resource, so ShimmerFrameLayout takes its defaults.
package com.facebook.shimmer;

public final class R {
    public static final class styleable {
        // ids from the frames slot of R.attr (2130969717..2130969736), left undefined in res
        public static final int[] ShimmerFrameLayout = new int[20];
        static { for (int i = 0; i < 20; i++) ShimmerFrameLayout[i] = 2130969717 + i; }
        public static final int ShimmerFrameLayout_shimmer_auto_start = 0, ShimmerFrameLayout_shimmer_base_alpha = 1,
                ShimmerFrameLayout_shimmer_base_color = 2, ShimmerFrameLayout_shimmer_clip_to_children = 3,
                ShimmerFrameLayout_shimmer_colored = 4, ShimmerFrameLayout_shimmer_direction = 5,
                ShimmerFrameLayout_shimmer_dropoff = 6, ShimmerFrameLayout_shimmer_duration = 7,
                ShimmerFrameLayout_shimmer_fixed_height = 8, ShimmerFrameLayout_shimmer_fixed_width = 9,
                ShimmerFrameLayout_shimmer_height_ratio = 10, ShimmerFrameLayout_shimmer_highlight_alpha = 11,
                ShimmerFrameLayout_shimmer_highlight_color = 12, ShimmerFrameLayout_shimmer_intensity = 13,
                ShimmerFrameLayout_shimmer_repeat_count = 14, ShimmerFrameLayout_shimmer_repeat_delay = 15,
                ShimmerFrameLayout_shimmer_repeat_mode = 16, ShimmerFrameLayout_shimmer_shape = 17,
                ShimmerFrameLayout_shimmer_tilt = 18, ShimmerFrameLayout_shimmer_width_ratio = 19;
    }
}
