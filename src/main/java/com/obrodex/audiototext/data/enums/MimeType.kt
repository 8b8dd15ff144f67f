package com.obrodex.audiototext.data.enums

/** Image types the album lists, by their MIME names (MediaStore's mime_type column). */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    HEIC("image/heic"),
}
