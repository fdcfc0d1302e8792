/*
 * Test shadow: Robolectric's legacy ImageDecoder shadow has no decoder for a file descriptor on SDK 35, which an
 * ImageView given a file:// uri asks for (the chat's rotate dialog); this one reads the file's bytes and decodes
 * them as the legacy shadow decodes a byte array.
 */
package com.elvelix.android.club;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        byte[] bytes = new FileInputStream(fd).readAllBytes();
        return nCreate(bytes, 0, bytes.length, preferAnimation, src);
    }
}
