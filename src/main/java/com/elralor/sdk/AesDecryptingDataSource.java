/*
 * Wraps another data source and decrypts its bytes with AES in CBC mode with PKCS7 padding, using
 * the key and IV given at construction. Calls go in the order open, read, close. open builds the
 * cipher and a cipher stream over the upstream, read pulls plaintext from that stream, and close
 * drops it and closes the upstream. Headers, URI and transfer listeners pass straight through to
 * the upstream.
 */
package com.elralor.sdk;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptingDataSource implements DataSource2 {
    public final byte[] iv;
    public final byte[] key;
    public final DataSource2 upstream;
    /**
     * Non-null only between open and close; close uses it to tell whether the upstream was opened.
     */
    public CipherInputStream cipherStream;

    public AesDecryptingDataSource(DataSource2 dataSource, byte[] key, byte[] iv) {
        this.upstream = dataSource;
        this.key = key;
        this.iv = iv;
    }

    @Override // com.elralor.sdk.DataSource
    public final void close() throws IOException {
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override // com.elralor.sdk.DataSource
    public final void addTransferListener(TransferObserver transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override // com.elralor.sdk.DataSource
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // com.elralor.sdk.DataSource
    public final long open(HttpRequest httpRequest) throws IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        try {
            // Mode 2 is Cipher.DECRYPT_MODE; a key or IV of the wrong length fails here as an
            // unchecked exception.
            cipher.init(2, secretKeySpec, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e2) {
            throw new RuntimeException(e2);
        }
        UpstreamInputStream inputStream = new UpstreamInputStream(this.upstream, httpRequest);
        this.cipherStream = new CipherInputStream(inputStream, cipher);
        // The wrapper opens the upstream with the request; the cipher stream pulls from it as read
        // is called.
        inputStream.open();
        // No length is reported: the plaintext is shorter than the ciphertext by the padding,
        // which is known only after decryption.
        return -1;
    }

    @Override // com.elralor.sdk.DataSource
    public final int read(byte[] buffer, int offset, int length) {
        try {
            int read = this.cipherStream.read(buffer, offset, length);
            // Any negative count from the cipher stream is reported as -1, the end of data. An
            // IOException is rethrown unchecked because read declares none.
            if (read < 0) {
                return -1;
            }
            return read;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override // com.elralor.sdk.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
