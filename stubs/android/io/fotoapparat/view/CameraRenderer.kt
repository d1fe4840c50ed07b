// Stand-in for the camera library's preview target, io.fotoapparat.view.CameraRenderer (the library is not
// served here).
package io.fotoapparat.view

interface CameraRenderer
