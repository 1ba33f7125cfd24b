package com.elralor.sdk;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * A PacketDecoder that parses with one of media3's subtitle parsers: the TimedValue is the parse's
 * output options (its start time, and whether all cues are put out), and the length the parser's
 * cue replacement behaviour.
 */
public class SubtitleParserDecoder implements PacketDecoder {
    public final SubtitleParser parser;

    public SubtitleParserDecoder(SubtitleParser parser) {
        this.parser = parser;
    }

    /**
     * UNSET (no time, not valid) puts out all cues; a valid time puts out the cues after it, then
     * the rest; a time that is not valid only the cues after it.
     */
    public static SubtitleParser.OutputOptions outputOptions(TimedValue timedValue) {
        if (timedValue.valid) {
            return SubtitleParser.OutputOptions.cuesAfterThenRemainingCuesBefore(timedValue.value);
        }
        if (timedValue.value == TimedValue.UNSET.value) {
            return SubtitleParser.OutputOptions.allCues();
        }
        return SubtitleParser.OutputOptions.onlyCuesAfter(timedValue.value);
    }

    public static void parse(SubtitleParser parser, byte[] data, int offset, int length, TimedValue timedValue, Consumer consumer) {
        parser.parse(data, offset, length, outputOptions(timedValue), consumer);
    }

    @Override
    public void reset() {
        parser.reset();
    }

    @Override
    public void process(byte[] data, int offset, int length, TimedValue timedValue, Consumer consumer) {
        parse(parser, data, offset, length, timedValue, consumer);
    }

    @Override
    public int getLength() {
        return parser.getCueReplacementBehavior();
    }
}
