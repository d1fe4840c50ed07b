/*
 * Stand-in for Android's "AndroidKeyStore" security provider, which Robolectric lacks: an in-memory key store and
 * an AES key generator that takes a KeyGenParameterSpec and keeps the key it makes under the spec's alias, as the
 * device's key store does, one store per device (each application instance the host starts). The keys are plain
 * AES keys, so the JDK's own ciphers (AES/GCM/NoPadding) use them.
 * As on a device, a key that requires user authentication can only be made while the device has a secure lock
 * screen (KeyguardManager.isDeviceSecure); the per-use authentication itself is not modelled. Installed by the
 * tests' runner (StandInTestRunner) and by the start command (StartApp).
 */
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    /** A key and the device it was made on: the application instance of the app's class loader at the time. */
    record Entry(Key key, ClassLoader android, Object device) { }

    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    /** The keys of the device now running: the host starts a new device (application) for each run of the app. */
    static Map<String, Entry> deviceKeys() {
        ENTRIES.values().removeIf(entry -> currentApplication(entry.android()) != entry.device());
        return ENTRIES;
    }

    static Object currentApplication(ClassLoader android) {
        try {
            return Class.forName("android.app.ActivityThread", true, android).getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the provider once to this JVM. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in of the Android key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { Entry e = deviceKeys().get(alias); return e == null ? null : e.key(); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return deviceKeys().containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { deviceKeys().remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(deviceKeys().keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return deviceKeys().containsKey(alias); }
        @Override public int engineSize() { return deviceKeys().size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return deviceKeys().containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Takes android.security.keystore.KeyGenParameterSpec (read by its getters: it is the app's class). */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private ClassLoader android;
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) { this.random = random; }
        @Override protected void engineInit(int keySize, SecureRandom random) { this.size = keySize; this.random = random; }

        /** The app's device (its classes come from [android]'s class loader): has it a secure lock screen? */
        private static boolean deviceSecure(ClassLoader android) throws ReflectiveOperationException {
            Object app = currentApplication(android);
            Object keyguard = app.getClass().getMethod("getSystemService", String.class).invoke(app, "keyguard");
            return (Boolean) keyguard.getClass().getMethod("isDeviceSecure").invoke(keyguard);
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            boolean secure;
            try {
                android = spec.getClass().getClassLoader();
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int specSize = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                size = specSize > 0 ? specSize : 256;
                secure = !(Boolean) spec.getClass().getMethod("isUserAuthenticationRequired").invoke(spec)
                        || deviceSecure(android);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("not a KeyGenParameterSpec: " + spec, e);
            }
            if (!secure) {
                throw new InvalidAlgorithmParameterException(
                        "Secure lock screen must be enabled to create keys requiring user authentication");
            }
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) {
                deviceKeys().put(alias, new Entry(key, android, currentApplication(android)));
            }
            return key;
        }
    }
}
