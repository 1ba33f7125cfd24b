/*
 * Creates a WakelockMessageCodec in variant 0, the variant that handles the two message types;
 * WakelockApiSetup builds its lazy codec from it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CodecFactory implements Function0 {

    @Override
    public final Object invoke() {
        return new WakelockMessageCodec(0);
    }
}
