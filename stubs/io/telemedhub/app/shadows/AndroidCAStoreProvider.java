// Stand-in for the platform's system CA certificate store, the read-only "AndroidCAStore" KeyStore that
// Android's security provider serves (the JVM has none). It serves the host JVM's trusted CA
// certificates (its cacerts) as the device's. The start command installs it, as part of the device.
package io.telemedhub.app.shadows;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;
import java.util.Date;
import java.util.Enumeration;

/**
 * Registers CAStore under the KeyStore type AndroidCAStore. Loading it reads the host JVM's
 * cacerts file, each lookup reads from that loaded store, and every write throws
 * UnsupportedOperationException.
 */
public final class AndroidCAStoreProvider extends Provider {
    public AndroidCAStoreProvider() {
        super("AndroidCAStoreStandIn", "1.0", "The device's system CA certificates");
        put("KeyStore.AndroidCAStore", CAStore.class.getName());
    }

    /** Read-only, as the platform's is: the entries are the host JVM's trusted certificates. */
    public static final class CAStore extends KeyStoreSpi {
        private KeyStore certs;

        @Override
        public void engineLoad(InputStream stream, char[] password)
                throws IOException, NoSuchAlgorithmException, CertificateException {
            try {
                certs = KeyStore.getInstance(KeyStore.getDefaultType());
            } catch (KeyStoreException e) {
                throw new IOException(e);
            }
            // The stream and password passed to load are ignored. The aliases are therefore the
            // JVM keystore's own, unlike Android, whose aliases carry a system: or user: prefix.
            try (InputStream in = new FileInputStream(
                    Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile())) {
                certs.load(in, null);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return certs.aliases();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return certs.getCertificate(alias);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return engineGetCertificate(alias) != null;
        }

        @Override
        public int engineSize() {
            try {
                return certs.size();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            try {
                return certs.getCertificateAlias(cert);
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
