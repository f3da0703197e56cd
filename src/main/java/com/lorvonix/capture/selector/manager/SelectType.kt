/*
 * Lists capture and pick sources; each typeName repeats its constant's own name.
 */
package com.lorvonix.capture.selector.manager

enum class SelectType(val typeName: String) {
    CAMERA_IMAGE("CAMERA_IMAGE"),
    CAMERA_VIDEO("CAMERA_VIDEO"),

    GALLERY_IMAGE("GALLERY_IMAGE"),
    GALLERY_VIDEO("GALLERY_VIDEO"),
    FILE("FILE")
}
