// Stand-in for the Resizer library (me.echodev.resizer), written for this project.
package me.echodev.resizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Resizer {

    private int targetLength;
    private int quality;
    private String outputFormat;
    private String outputFilename;
    private String outputDirPath;
    private File sourceImage;

    /**
     * Unlike the library's constructor, which sets a default length, quality, format and output
     * folder, this one ignores the context and sets nothing, so every field starts as null or
     * zero.
     */
    public Resizer(Context context) {
    }

    public Resizer setTargetLength(int targetLength) {
        this.targetLength = targetLength;
        return this;
    }

    public Resizer setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Resizer setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public Resizer setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
        return this;
    }

    public Resizer setOutputDirPath(String outputDirPath) {
        this.outputDirPath = outputDirPath;
        return this;
    }

    public Resizer setSourceImage(File sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public File getResizedFile() throws IOException {
        Bitmap source = BitmapFactory.decodeFile(sourceImage.getAbsolutePath());
        if (source == null) throw new IOException("Cannot decode " + sourceImage);
        float scale = (float) targetLength / Math.max(source.getWidth(), source.getHeight());
        Bitmap resized = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File dir = new File(outputDirPath);
        dir.mkdirs();
        File output = new File(dir, outputFilename + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            if (!resized.compress(Bitmap.CompressFormat.valueOf(outputFormat), quality, out)) throw new IOException("Cannot write " + output);
        }
        return output;
    }
}
