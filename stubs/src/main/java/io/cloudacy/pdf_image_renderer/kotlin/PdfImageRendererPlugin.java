// Stand-in for the pdf_image_renderer Flutter plugin's PdfImageRendererPlugin: the body of its
// background "open PDF" call (`i`), which answers with the path it opened, or an error when the file
// can't be read.
package io.cloudacy.pdf_image_renderer.kotlin;

import java.io.File;

import io.flutter.plugin.common.MethodChannel;

public class PdfImageRendererPlugin {
    public static void i(PdfImageRendererPlugin plugin, String path, MethodChannel.Result result) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.canRead()) {
            result.error("INVALID_PATH", "File " + path + " can't be read.", null);
            return;
        }
        result.success(file.getAbsolutePath());
    }
}
