// Stand-in for the camera library's preview view, io.fotoapparat.view.CameraView (the library is not served
// here). It shows no preview.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CameraRenderer
