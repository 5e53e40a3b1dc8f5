// Stands in for the device's Android keystore (the "AndroidKeyStore" JCA provider), which Robolectric lacks:
// real AES keys kept in memory for the device's lifetime; a key that requires user authentication only
// encrypts or decrypts after userAuthenticated(), which the biometric prompt's success calls.
package org.dorrolio.device;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProtection;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.*;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Keys live only in these static maps in memory, so they are gone when the JVM ends, unlike
     * the device's keystore, which keeps keys across app restarts.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Date> CREATED = new ConcurrentHashMap<>();
    /**
     * This is one flag for all keys: after userAuthenticated(), every key that requires
     * authentication works in every cipher until reset(). On a device, a per-use biometric key
     * authorizes only the cipher passed in the CryptoObject.
     */
    private static volatile boolean authenticated;

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device's Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/GCM/NoPadding", BoundCipher.class.getName());
        put("Cipher.AES/GCM/NoPadding SupportedKeyClasses", BoundKey.class.getName());
    }

    /** Installs the provider, as the platform does at process start. */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** A successful biometric (or device credential) authentication unlocks the keys that require one. */
    public static void userAuthenticated() { authenticated = true; }

    /** The user is no longer authenticated (a new session). */
    public static void reset() { authenticated = false; }

    /** A key held by the store; those that require user authentication are usable only after it. */
    static final class BoundKey implements SecretKey {
        final SecretKeySpec key;
        final boolean authenticationRequired;

        BoundKey(byte[] bytes, boolean authenticationRequired) {
            this.key = new SecretKeySpec(bytes, "AES");
            this.authenticationRequired = authenticationRequired;
        }

        @Override public String getAlgorithm() { return "AES"; }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return CREATED.get(alias); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            engineSetEntry(alias, new KeyStore.SecretKeyEntry((SecretKey) key), null);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not imported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // On the device, setCertificateEntry stores a trusted certificate under the alias;
            // here it always throws.
            throw new KeyStoreException("certificates are not kept");
        }
        @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) throw new KeyStoreException("only secret keys are kept");
            SecretKey key = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            byte[] bytes = key instanceof BoundKey ? ((BoundKey) key).key.getEncoded() : key.getEncoded();
            // Only the user-authentication flag of a KeyProtection is kept. Its purposes, block
            // modes and other limits are ignored here, while the device enforces them on later
            // cipher use.
            boolean authenticationRequired = protection instanceof KeyProtection && ((KeyProtection) protection).isUserAuthenticationRequired();
            KEYS.put(alias, new BoundKey(bytes, authenticationRequired));
            CREATED.put(alias, new Date());
        }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CREATED.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(new ArrayList<>(KEYS.keySet())); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * On the device, storing the AndroidKeyStore to a stream throws
         * UnsupportedOperationException; here it does nothing.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private final SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            spec = (KeyGenParameterSpec) params;
        }
        @Override protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }
        @Override protected SecretKey engineGenerateKey() {
            // An unset key size (getKeySize() gives -1) yields a 256-bit key here, whereas the
            // device's AES generator defaults to 128 bits.
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            // Only the spec's authentication flag is kept. Purposes, block modes, padding and
            // randomized-encryption settings are not enforced, so this key works in any mode and
            // accepts a caller-chosen IV for encryption, which the device refuses by default.
            BoundKey key = new BoundKey(bytes, spec.isUserAuthenticationRequired());
            KEYS.put(spec.getKeystoreAlias(), key);
            CREATED.put(spec.getKeystoreAlias(), new Date());
            return key;
        }
    }

    /** AES-GCM with a stored key: the work is the platform's own cipher, behind the authentication check. */
    public static final class BoundCipher extends CipherSpi {
        private Cipher cipher;
        private BoundKey key;

        private Cipher cipher() throws IllegalBlockSizeException {
            if (key.authenticationRequired && !authenticated) throw new IllegalBlockSizeException("User not authenticated");
            return cipher;
        }

        private void init(int mode, Key k, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(k instanceof BoundKey)) throw new InvalidKeyException("not a keystore key");
            key = (BoundKey) k;
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new InvalidKeyException(e);
            }
            if (params == null) cipher.init(mode, key.key, random); else cipher.init(mode, key.key, params, random);
        }

        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return 16; }
        @Override protected int engineGetOutputSize(int inputLen) { return cipher.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return cipher.getIV(); }
        @Override protected AlgorithmParameters engineGetParameters() { return cipher.getParameters(); }
        @Override protected void engineInit(int mode, Key k, SecureRandom random) throws InvalidKeyException {
            try { init(mode, k, null, random); } catch (InvalidAlgorithmParameterException e) { throw new InvalidKeyException(e); }
        }
        @Override protected void engineInit(int mode, Key k, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            init(mode, k, params, random);
        }
        @Override protected void engineInit(int mode, Key k, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                init(mode, k, params == null ? null : params.getParameterSpec(javax.crypto.spec.GCMParameterSpec.class), random);
            } catch (java.security.spec.InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }
        @Override protected void engineUpdateAAD(byte[] src, int offset, int len) { cipher.updateAAD(src, offset, len); }
        @Override protected byte[] engineUpdate(byte[] input, int offset, int len) {
            try { return cipher().update(input, offset, len); } catch (IllegalBlockSizeException e) { throw new IllegalStateException(e); }
        }
        @Override protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset) throws ShortBufferException {
            try { return cipher().update(input, offset, len, output, outOffset); } catch (IllegalBlockSizeException e) { throw new IllegalStateException(e); }
        }
        @Override protected byte[] engineDoFinal(byte[] input, int offset, int len) throws IllegalBlockSizeException, BadPaddingException {
            return cipher().doFinal(input == null ? new byte[0] : input, offset, len);
        }
        @Override protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher().doFinal(input == null ? new byte[0] : input, offset, len, output, outOffset);
        }
    }
}
