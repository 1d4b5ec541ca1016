package com.selrirex.naturedual.collage.bitmap

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.media.ExifInterface
import java.io.FileNotFoundException
import java.io.IOException

/** Orientation fix for decoded photos, and the pixel compositor that lays photos into collage cells. */
object ImageProcessing {

    /** Turns or mirrors the decoded bitmap as the file's EXIF orientation says; null (no decodable file) throws. */
    @JvmStatic
    fun modifyOrientation(bitmap: Bitmap?, image_url: String?): Bitmap {
        val b = bitmap ?: throw FileNotFoundException(image_url)
        // A file whose EXIF cannot be read is treated as upright.
        val orientation = try {
            ExifInterface(image_url!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val matrix = Matrix()
        // Any other value, including the transposed orientations, returns the input bitmap itself.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)
            else -> return b
        }
        // filter true smooths the resampling. For 90 and 270 the result's width and height are
        // swapped.
        return Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
    }

    /**
     * One cell of a picture: the polygon shape (canvas pixels) filled with photo scaled to cover it
     * (centre crop), turned by angle degrees, kept inset pixels away from the polygon's edges, cut
     * to mask's alpha when there is one, and laid over a border-coloured copy of the shape when
     * border is not 0. A null photo fills the cell with flat grey (layout thumbnails).
     */
    class Piece(
        val shape: Array<PointF>, val photo: Bitmap?, val mask: Bitmap? = null,
        val angle: Float = 0f, val inset: Float = 0f, val border: Int = 0
    )

    /** Draws the pieces in order (later ones on top) over the background colour. */
    @JvmStatic
    fun compose(width: Int, height: Int, background: Int, pieces: List<Piece>): Bitmap {
        /**
         * Row-major ARGB, index y * width + x, with every pixel starting as the background.
         */
        val out = IntArray(width * height) { background }
        for (piece in pieces) draw(out, width, height, piece)
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun draw(out: IntArray, width: Int, height: Int, p: Piece) {
        val s = p.shape
        // Centre of the bounding box, not of the polygon's area. The photo and the mask are
        // centred here.
        val cx = (s.minOf { it.x } + s.maxOf { it.x }) / 2
        val cy = (s.minOf { it.y } + s.maxOf { it.y }) / 2
        val cos = Math.cos(Math.toRadians(p.angle.toDouble())).toFloat()
        val sin = Math.sin(Math.toRadians(p.angle.toDouble())).toFloat()
        // Half extents of the shape in its own (unturned) frame.
        var hw = 0f
        var hh = 0f
        for (pt in s) {
            // Projects each corner onto axes turned by angle. A turned() rectangle of 30 x 20 half
            // extents at 30 degrees gives back hw 30 and hh 20.
            hw = maxOf(hw, Math.abs(cos * (pt.x - cx) + sin * (pt.y - cy)))
            hh = maxOf(hh, Math.abs(-sin * (pt.x - cx) + cos * (pt.y - cy)))
        }
        // Without a photo, pw and ph are 1 so scale stays finite. The pixel array is then never
        // read.
        val pw = p.photo?.width ?: 1
        val ph = p.photo?.height ?: 1
        val pixels = IntArray(pw * ph).also { p.photo?.getPixels(it, 0, pw, 0, 0, pw, ph) }
        // Cover scale in canvas pixels per photo pixel, the larger ratio so both axes fill. A
        // 60x40 shape and an 800x600 photo give max(0.075, 0.0667) = 0.075, so the photo spans
        // 60x45 and 2.5 px are cut top and bottom.
        val scale = maxOf(2 * hw / pw, 2 * hh / ph)
        val mw = p.mask?.width ?: 1
        val mh = p.mask?.height ?: 1
        val alpha = IntArray(mw * mh).also { p.mask?.getPixels(it, 0, mw, 0, 0, mw, mh) }
        // A masked photo sits inside the mask's shape shrunk by twice the inset; the border uses the full shape.
        val shrink = if (p.mask == null) 0f else 2 * p.inset
        // Only the bounding box is scanned, clamped to the canvas, so nothing outside the canvas
        // is written.
        val x0 = maxOf(0, s.minOf { it.x }.toInt())
        val x1 = minOf(width - 1, Math.ceil(s.maxOf { it.x }.toDouble()).toInt())
        val y0 = maxOf(0, s.minOf { it.y }.toInt())
        val y1 = minOf(height - 1, Math.ceil(s.maxOf { it.y }.toDouble()).toInt())
        for (y in y0..y1) for (x in x0..x1) {
            // Pixel centres are tested, so a pixel belongs to the shape when its centre does.
            val fx = x + 0.5f
            val fy = y + 0.5f
            if (!inside(s, fx, fy)) continue
            val lx = cos * (fx - cx) + sin * (fy - cy)
            val ly = -sin * (fx - cx) + cos * (fy - cy)
            // The border goes down first, where the full-size mask is over half opaque. Without a
            // mask the whole shape is border, and the photo then covers all but the inset band.
            if (p.border != 0 && maskAlpha(p, alpha, mw, mh, lx, ly, hw, hh) > 127) out[y * width + x] = p.border
            // Pixels within inset of an edge keep the border or whatever lay underneath.
            if (p.inset > 0 && edgeDistance(s, fx, fy) < p.inset) continue
            val a = maskAlpha(p, alpha, mw, mh, lx, ly, hw - shrink, hh - shrink)
            if (a == 0) continue
            val c = if (p.photo == null) Color.LTGRAY else {
                // The offset from the centre is turned back into photo pixels. Clamping keeps
                // rounding at the edges inside the array.
                val u = (lx / scale + pw / 2f).toInt().coerceIn(0, pw - 1)
                val v = (ly / scale + ph / 2f).toInt().coerceIn(0, ph - 1)
                pixels[v * pw + u]
            }
            // Partial alpha blends over what is already there. The blended pixel is always opaque.
            out[y * width + x] = if (a == 255) c else blend(c, out[y * width + x], a)
        }
    }

    /** Alpha of the mask at a point of the piece's own frame, the mask stretched over half extents hw x hh; 255 without a mask. */
    private fun maskAlpha(p: Piece, alpha: IntArray, mw: Int, mh: Int, lx: Float, ly: Float, hw: Float, hh: Float): Int {
        if (p.mask == null) return 255
        // Outside the stretched mask, or a shrink that leaves no area, counts as fully
        // transparent.
        if (hw <= 0 || hh <= 0 || Math.abs(lx) >= hw || Math.abs(ly) >= hh) return 0
        // Maps -hw..hw onto columns 0..mw-1, so lx = 0 lands on column mw / 2.
        val u = ((lx + hw) / (2 * hw) * mw).toInt().coerceIn(0, mw - 1)
        val v = ((ly + hh) / (2 * hh) * mh).toInt().coerceIn(0, mh - 1)
        return Color.alpha(alpha[v * mw + u])
    }

    /**
     * Integer mix per channel, where 128 of white over black gives 128. The result's alpha is
     * always 255.
     */
    private fun blend(top: Int, under: Int, a: Int): Int = Color.rgb(
        (Color.red(top) * a + Color.red(under) * (255 - a)) / 255,
        (Color.green(top) * a + Color.green(under) * (255 - a)) / 255,
        (Color.blue(top) * a + Color.blue(under) * (255 - a)) / 255
    )

    /** Even-odd rule: a ray to the right crosses the polygon's edges an odd number of times. */
    private fun inside(s: Array<PointF>, x: Float, y: Float): Boolean {
        var result = false
        var j = s.size - 1
        for (i in s.indices) {
            // Only edges spanning y count, and the strict > stops a vertex on the ray from
            // counting twice. Horizontal edges fail the first test, so the division never sees
            // zero.
            if ((s[i].y > y) != (s[j].y > y) && x < (s[j].x - s[i].x) * (y - s[i].y) / (s[j].y - s[i].y) + s[i].x) result = !result
            j = i
        }
        return result
    }

    /** Shortest distance from the point to any edge of the polygon. */
    private fun edgeDistance(s: Array<PointF>, x: Float, y: Float): Float {
        var best = Float.MAX_VALUE
        var j = s.size - 1
        for (i in s.indices) {
            val ax = s[j].x
            val ay = s[j].y
            val dx = s[i].x - ax
            val dy = s[i].y - ay
            val len = dx * dx + dy * dy
            // Projection onto the edge, clamped to the segment. A zero-length edge measures to its
            // single point.
            val t = if (len == 0f) 0f else (((x - ax) * dx + (y - ay) * dy) / len).coerceIn(0f, 1f)
            best = minOf(best, Math.hypot((x - ax - t * dx).toDouble(), (y - ay - t * dy).toDouble()).toFloat())
            j = i
        }
        return best
    }
}
