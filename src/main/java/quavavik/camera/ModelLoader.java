/*
 * Loads a model into a ByteBuffer and builds scan options for a card scan prompt. readModelBuffer
 * first reads an app-private file fully into a direct buffer through ModelFileHelper, and only
 * when that throws IOException does it memory-map the bundled asset through loadAssetModelBuffer.
 * buildScanOptions picks a localized prompt string from a language code and pairs it with fixed
 * threshold, bounds, mode and lighting settings.
 */
package quavavik.camera;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.torrator.android.quavavik.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Objects;

public final class ModelLoader {
    public ScanEngine detector;
    public Context context;
    public ModelFileHelper fileHelper;

    // prefers the downloaded model file, falls back to the bundled asset
    public final ByteBuffer readModelBuffer(){
        ModelFileHelper fileHelper = this.fileHelper;
        Objects.requireNonNull(fileHelper);
        ByteBuffer buff;

        try {
            // Reads the whole file "quavavik_model.jet" from app-private storage; any IOException,
            // including a missing file, leads to the asset fallback.
            byte[] bytes = fileHelper.streamReader.readAll(fileHelper.context.openFileInput("quavavik_model.jet"));
            buff = ByteBuffer.allocateDirect(bytes.length);
            buff.order(ByteOrder.nativeOrder());
            buff.put(bytes);
        } catch (IOException exception) {
            buff = null;
        }

        if(buff != null){
            return buff;
        }

        return loadAssetModelBuffer();

    }

    public final ByteBuffer loadAssetModelBuffer() {
        ByteBuffer out = null;
        try {
            // Maps only the asset's own region, starting at startOffset for declaredLength bytes,
            // since the descriptor can point into a larger file.
            AssetFileDescriptor fileDescriptor = this.context.getResources().getAssets().openFd("model.jet");
            FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
            FileChannel channel = inputStream.getChannel();
            channel.size();
            long declaredLength = fileDescriptor.getDeclaredLength();
            long startOffset = fileDescriptor.getStartOffset();
            out = channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            // Closing the channel afterwards does not invalidate the mapped buffer.
            channel.close();
            fileDescriptor.close();
        }catch (IOException exception){
            // On failure null is returned, so readModelBuffer returns null when neither source
            // loads.
            out = null;
        }


        return out;
    }

    /**
     * The file helper reads through the same context that is stored here.
     */
    public ModelLoader(ScanEngine detector, Context context){
        this.detector = detector;
        this.fileHelper = new ModelFileHelper(context);
        this.context = context;
    }

    /**
     * Only "es" and "pt" get their own prompt; every other code uses English, and a null lang
     * throws.
     */
    public final ScanOptions buildScanOptions(String lang){
        int scanResId;
        if(lang.equals("es")){
            scanResId = R.string.quavavik_scan_your_card_es;
        }else if(lang.equals("pt")){
            scanResId = R.string.quavavik_scan_your_card_pt;
        }else {
            scanResId = R.string.quavavik_scan_your_card_en;
        }
        final String scanMessage = this.context.getString(scanResId);
        final ScanOptions.Mode recognition = ScanOptions.Mode.NONE;
        final float threshold = 15;
        final ScanOptions.Bounds scanBox = new ScanOptions.Bounds(150, 300, 65, 150);
        final ScanOptions.Light light = ScanOptions.Light.LAST_AMBIENT_LIGHT;

        return new ScanOptions(scanMessage,threshold,recognition,scanBox, light);
    }

    public static final class  ScanConfig{
        public String name;
        public byte[] data;
        public ScanOptions config;

        public  ScanConfig(String name, byte[] data, ScanOptions config){
            this.name = name;
            this.data = data;
            this.config = config;
        }
    }
}
