/*
 * Gathers device-specific inputs and builds a native-backed License from them. create reads or
 * makes a persistent install fingerprint, derives a host name from the build manufacturer and
 * model, and exports every certificate in the Android CA store to a PEM file in app storage. It
 * then bundles these with the license key, the product ID, fixed app values and the session base
 * path into a LicenseData for LicenseDriverImpl. A failure reading the store or writing the file
 * is reported as INITIALIZATION error 30500.
 */
package com.elralor.sdk.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.elralor.sdk.License;
import com.elralor.sdk.RecordProtocolUtil;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.logging.SessionFolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.UUID;

public abstract class LicenseFactory {
    public static License create(Context context, LicenseDetails licenseDetails, SessionFolder sessionFolder) {
        String licenseKey = licenseDetails.getLicenseKey();
        String productID = licenseDetails.getProductId();

        // The random UUID is stored in private preferences on the first call, so later calls reuse
        // the same fingerprint; apply writes it asynchronously.
        SharedPreferences sharedPref = context.getSharedPreferences("BNHPreferences", Context.MODE_PRIVATE);
        String fingerprint = sharedPref.getString("fingerprint", null);
        if (fingerprint == null) {
            fingerprint = UUID.randomUUID().toString();
            sharedPref.edit().putString("fingerprint", fingerprint).apply();
        }
        // Only the hash is passed on: a 64-character lowercase hex string, not the UUID itself.
        fingerprint = sha256Hex(fingerprint);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is prefixed only when the model doesn't already start with it, e.g.
        // manufacturer "Acme" and model "X1" give "Acme-X1", while model "Acme X1" stays as it is.
        if (!model.startsWith(manufacturer)) {
            model = RecordProtocolUtil.appendStrings(new StringBuilder(manufacturer), "-", model);
        }
        final String hostname = model;

        // Extract system certificates, encode and concatenate them

        StringBuilder accumulatedCertificates = new StringBuilder();

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (keyStore != null) {
                // The Android CA store must be loaded before its aliases can be read, and it takes
                // no stream or password.
                keyStore.load(null, null);
                Enumeration<String> aliases = keyStore.aliases();

                while (aliases.hasMoreElements()) {
                    X509Certificate cert = (X509Certificate) keyStore.getCertificate(aliases.nextElement());
                    // The encoded text ends in a line break, which is why the END marker is
                    // appended directly after it.
                    String pem_cert = new String(Base64.encode(cert.getEncoded(), 64));
                    // wrap in PEM markers
                    pem_cert = "-----BEGIN CERTIFICATE-----\n" +
                            pem_cert +
                            "-----END CERTIFICATE-----\n";
                    accumulatedCertificates.append(pem_cert);
                }
            } else {
                // A null store is reported with the same error as a failed load.
                throw new HealthMonitorException("INITIALIZATION", 30500);
            }
        } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
            throw new HealthMonitorException("INITIALIZATION", 30500);
        }

        // On every call the file in the app's private files directory is created or overwritten,
        // and its path goes to the native side.
        String certificate_path = RecordProtocolUtil.appendStrings(new StringBuilder().append(context.getFilesDir()), File.separator, "android_cert.pem");
        try {
            OutputStream outputStream = Files.newOutputStream(Paths.get(certificate_path));
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            writer.write(accumulatedCertificates.toString());
            writer.close();
        } catch (IOException e) {
            throw new HealthMonitorException("INITIALIZATION", 30500);
        }

        final String config_path = sessionFolder.getBasePath();

        // The user hash, app ID and SDK version are fixed strings, not taken from the caller.
        LicenseData licenseData = new LicenseData(
                licenseKey,
                productID,
                fingerprint,
                /* userHash */ "DefUser",
                hostname,
                /* appID */ "com.elralor.sdk",
                "5.9.3.dc68ef96",
                certificate_path,
                config_path);

        return new LicenseDriverImpl(context, licenseData);
    }

    /**
     * Hex-encodes the SHA-256 digest of the input's UTF-8 bytes as two lowercase digits per byte;
     * b & 0xff maps negative bytes into 0-255, so byte -1 gives "ff", and byte 10 gives "a", which
     * is padded to "0a".
     */
    public static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));

            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                String s = Integer.toHexString(b & 0xff);
                if (s.length() == 1) hex.append('0');
                hex.append(s);
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
