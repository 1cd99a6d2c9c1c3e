/*
 * Shows the package's "unity_splash" drawable as this view's background, sized by the mode given
 * at construction. Each layout decodes the image once and computes a target size from the view and
 * image aspect ratios. It then sets a centered scaled copy over a transparent layer. recycle()
 * frees both bitmaps, and a later layout decodes them again.
 */
package com.normerix.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * A simple View that renders the Player Activity Splash Screen.
 */
public final class SplashView extends View {
    /**
     * Scaling modes 0 to 3 are listed in onLayout. Any other value matches no case and leaves the
     * image at its native size.
     */
    final int mode;
    /**
     * Zero when the package has no unity_splash drawable, in which case onLayout does nothing and
     * no background is set.
     */
    final int resourceId;
    Bitmap splashImg;
    /**
     * Scaled copy shown in the background. It is kept between layouts and rebuilt only when the
     * target size changes.
     */
    Bitmap scaledBitmap;
    public  SplashView(Context context, int splashMode)
    {
        super(context);
        mode = splashMode;
        resourceId = getResources().getIdentifier("unity_splash", "drawable", getContext().getPackageName());
        if (resourceId != 0)
        {
            forceLayout();
        }
    }

    public final void recycle()
    {
        if(splashImg != null)
        {
            splashImg.recycle();
            splashImg = null;
        }

        if(scaledBitmap != null)
        {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
    }

    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (resourceId != 0) {

            if (splashImg == null) {
                BitmapFactory.Options newOptions = new BitmapFactory.Options();
                // Decodes at the file's pixel size without density scaling, so the ratios below
                // use the image's real dimensions.
                newOptions.inScaled = false;
                splashImg = BitmapFactory.decodeResource(getResources(), resourceId, newOptions);
            }

            int imgWidth  = splashImg.getWidth();
            int imgHeight = splashImg.getHeight();
            int viewWidth  = getWidth();
            int viewHeight = getHeight();
            // Before measurement the view has no size. The decoded image is kept for the next
            // layout.
            if(viewWidth == 0 || viewHeight == 0)
                return;

            float imgRatio = (float)imgWidth / imgHeight;
            float viewRatio = (float)viewWidth / viewHeight;
            // True when the view is relatively narrower than the image, so matching the widths
            // leaves spare height.
            boolean isStretched = viewRatio <= imgRatio;
            switch(mode)
            {
                case 0: // Center, maintain aspect ratio
                    break;
                case 1: // Scale to Fit, maintain aspect ratio
                    // For a 1000x500 image on an 800x1200 view, the width shrinks to 800 and the
                    // height to 400, and the height check then changes nothing. Smaller images are
                    // never enlarged.
                    if(viewWidth < imgWidth) {
                        imgWidth = viewWidth;
                        imgHeight = (int)(imgWidth / imgRatio);
                    }

                    if(viewHeight < imgHeight) {
                        imgHeight = viewHeight;
                        imgWidth = (int)(imgHeight * imgRatio);
                    }
                    break;
                case 2: // FillDevice
                case 3: // Scale & Crop, maintain aspect ratio
                    imgWidth = viewWidth;
                    imgHeight = viewHeight;

                    // Image 1000x500 (ratio 2.0) on a 1080x1920 view is stretched. Mode 3 gives
                    // 3840x1920, which covers the view and is cropped when centered. Mode 2 gives
                    // 1080x540, which fits the width.
                    if(isStretched ^ (mode == 3))
                        imgHeight = (int)(imgWidth / imgRatio);
                    else
                        imgWidth = (int)(imgHeight * imgRatio);
                    break;
            }

            if (scaledBitmap != null)
            {
                // A copy of the same size means the current background is still right, so the
                // method returns without rebuilding it.
                if(scaledBitmap.getWidth() != imgWidth || scaledBitmap.getHeight() != imgHeight)
                {
                    scaledBitmap.recycle();
                    scaledBitmap = null;
                }else{
                    return;
                }
            }

            scaledBitmap = Bitmap.createScaledBitmap(splashImg, imgWidth, imgHeight, true);
            scaledBitmap.setDensity((int)(scaledBitmap.getDensity() * getResources().getDisplayMetrics().density));
            // Transparent base layer under the centered splash bitmap
            ColorDrawable clearDrawable = new ColorDrawable();
            BitmapDrawable scaledDrawable = new BitmapDrawable(getResources(), scaledBitmap);
            scaledDrawable.setGravity(Gravity.CENTER);
            Drawable[] drawable = { clearDrawable, scaledDrawable };
            LayerDrawable d = new LayerDrawable(drawable);
            setBackground(d);
        }
    }
}
