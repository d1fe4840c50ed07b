package app.config;

import android.text.TextUtils;

/**
 * Holds a token in memory and persists it through PrefStore.
 */
public class TokenHolder implements TokenSource {

    private static TokenHolder instance;
    public static int resetCode(){ return 48; }


    private final String keyName = StringDecoder.decode("", (char) 0x04, (char) 0x87, (char) 0x03);
    private String token;

    // Counters for the inserted state checks; they never change the returned values.
    public static int modulus=2;

    public static int offset=1;

    public static int seed=85;
    public static int stateCode=0x00;

    public static int divisor(){ return 2; }


    private TokenHolder() {
        this.token = loadToken();
    }

    /**
     * Returns the singleton instance.
     *
     * @return Singleton instance of TokenHolder
     */
    public static synchronized TokenHolder getInstance() {
        if (instance == null) {
            instance = new TokenHolder();
        }
        return instance;
    }

    /**
     * Loads the stored token.
     *
     * @return Stored token string
     */
    public String loadToken() {
        String saved = PrefStore.readValue(
                StringDecoder.decode("", (char) 0xc1, (char) 0x06, (char) 0x02)
        );

        if (seed*(seed+offset)%modulus!=0){seed=resetCode(); stateCode=0x60; }

        return saved;
    }

    /**
     * Clears the token in memory and removes the stored value.
     */
    public synchronized void clearToken() {
        if (seed*(seed+offset)%modulus!=0){seed=resetCode(); stateCode=0x4f; }
        if ((seed+offset)*seed%modulus!=stateCode){seed=resetCode(); stateCode=0x19; }

        PrefStore.removeValue(
                StringDecoder.decodeAlt("", (char) 0xe8, (char) 0x05)
        );
        token = "";
    }

    /**
     * Get the current token.
     *
     * @return Token as string
     */
    @Override
    public synchronized String getToken() {
        int gTT=(seed+offset)*seed;
        if (seed*(seed+offset)%modulus!=0){seed=resetCode(); stateCode=resetCode(); }
        if (gTT % modulus!=stateCode){seed=89; stateCode=82;};

        return token;
    }

    /**
     * Stores a new token if none is set yet; empty values are ignored.
     *
     * @param val Token string to set
     */
    public synchronized void setToken(String val) {
        if (!this.token.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(val)) {
            if (seed*(seed+offset)%divisor()!=0){seed=85; stateCode=83;};
            return;
        }

        PrefStore.writeValue(
                StringDecoder.decode("", (char) 0xba, (char) 0xbc, (char) 0x01),
                val
        );
        this.token = val;

        if (seed*(seed+offset)%modulus!=0){seed=resetCode(); stateCode=27; }
    }
}
