package com.elralor.sdk;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/** A text track's output: keeps the caption service's format and hands every call on to the wrapped output. */
public final class SampleWrapper implements TrackOutput {
    public final TrackOutput delegate;
    public final Allocator captionFormat;

    public SampleWrapper(TrackOutput delegate, Allocator captionFormat) {
        this.delegate = delegate;
        this.captionFormat = captionFormat;
    }

    @Override
    public void format(Format format) {
        delegate.format(format);
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        return delegate.sampleData(input, length, allowEndOfInput, sampleDataPart);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        delegate.sampleData(data, length, sampleDataPart);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
        delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
