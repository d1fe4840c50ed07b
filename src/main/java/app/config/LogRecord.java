package app.config;

public class LogRecord {

    public static int stateA = 0;
    public static int stateB = 2;
    public static int stateC = 67;
    public static int stateD = 1;

    public Constants.Defaults first;
    public Constants.ErrorCode second;
    public String label;
    public long timestamp;

    public LogRecord(Constants.Defaults level, Constants.ErrorCode errorCode, String description, long time) {
        this.first = level;
        this.second = errorCode;
        this.label = description;
        this.timestamp = time;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getFiftyFive() {
        return 55;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeWithTwoKeys("", 'S', '\u0001')).append(first);
        int state = stateC;
        int product = (state + stateD) * state;
        if ((stateD + state) * state % stateB != stateA) {stateC = 33; stateA = 63;}
        if (product % getTwo() != stateA) {stateC = getFiftyFive(); stateA = 82;}
        return builder.append(StringDecoder.decodeWithThreeKeys("", '\\', '\u009f', '\0')).append(second)
                .append(StringDecoder.decodeWithThreeKeys("", '\u00d3', 'w', '\0'))
                .append(label).append('\'')
                .append(StringDecoder.decodeWithTwoKeys("", '3', '\u0002'))
                .append(timestamp).append('}').toString();
    }
}
