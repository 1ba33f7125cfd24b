package unnamed;

import com.elralor.sdk.rG;

public final class CodecFactory implements rG {

    @Override
    public final Object invoke() {
        // Supplies the variant 0 codec, the one that knows both wakelock message types.
        return new WakelockMessageCodec(0);
    }
}
