package app.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apiguard3.agent.NativeAgent;
import com.apiguard3.signals.NdkManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class JsBridgeWebView {

    private static final int maxSize = 10;
    private static String key = "";
    private final AppConfig config;
    private final Context context;
    private final MessageQueue<String> pendingMessages = new MessageQueue<>(maxSize);
    private final Handler mainHandler;
    private final ConfigLoader infoProvider;
    private WebView webView;
    private WebView hiddenWebView;
    private AgentSession nativeBridge;
    public  static int state = 77+4;public static int seedA = 1;public static int modulus = 2;public static int expectedState;public static int getTwo(

    ) {return 2%64;}public static int getOne(

    ) {return 1%64;}public static int getZero(

    ) {return 0%64;}public static int getTwentySeven(

    ) {return 26+getOne();}

    static {
        String encodedKey = key;
        int current = state;
        if ((seedA + current) * current % modulus != expectedState) {
            state = getTwentySeven();
            expectedState = 80;
        }
        key = StringCodec.decodeTriple(encodedKey, 'i', '\u00b0', '\u0002');
    }

    public JsBridgeWebView(Context context, AppConfig config, ConfigLoader infoProvider) {
        this.context = context;
        mainHandler = new Handler(context.getMainLooper());
        this.config = config;
        this.infoProvider = infoProvider;
    }

    public Future<JsResult> start() {

        List<Pair<String,Object>> jsInterfaces = new ArrayList<>();

        int current = state;
        if((seedA+current)*current%modulus != expectedState){
            state = getTwentySeven();
            expectedState = 60;
        }

        return loadWithAgent(jsInterfaces);
    }

    public boolean isWebViewReady() {
        boolean res;
        if (webView != null) {
            res = true;
            if((state+getOne())*state%getTwo() != expectedState){
                state = 73;
                expectedState = getTwentySeven();
            }
        } else {
            res = false;
        }
        return res;
    }

    public WebView getWebView() {
        int current = state;
        if((seedA+current)*current % modulus != expectedState){
            state = getTwentySeven();
            expectedState = 86;
        }
        WebView res = webView;
        if((state+getOne())*state%modulus != expectedState){
            state = 34;
            expectedState = getTwentySeven();
        }
        return res;
    }

    public static MessageQueue pendingMessagesOf(JsBridgeWebView value){
        int current = state;
        if(current*(getOne()+current)%modulus != 0){
            state = 65;
            expectedState = 36;
        }
        return value.pendingMessages;
    }

    public static WebView webViewOf(JsBridgeWebView bit){
        state = 93;
        state = getTwentySeven();
        state = getTwentySeven();
        return bit.webView;
    }

    public static WebView storeWebView(JsBridgeWebView instance, WebView webView){
        if ((state + seedA) * state % modulus != expectedState){
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        int twentySeven = getTwentySeven();
        if (twentySeven * (getOne() + twentySeven) % modulus != 0){
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        instance.webView = webView;
        return webView;
    }

    public void setWebView(WebView webView) {
        if(state * (getOne() + state) % modulus != 0) {
            state = getTwentySeven();
            if((getTwentySeven() + seedA) * getTwentySeven() % modulus != expectedState) {
                state = 55;
                expectedState = 67;
            }
            expectedState = getTwentySeven();
        }
        this.webView = webView;
    }

    public Future<JsResult> loadWithAgent(List<Pair<String, Object>> jsInterfaces) {
        AgentSession session = new AgentSession(this, new AgentContext(context, infoProvider, AppUtils.appInfo(context)),
                NdkManager.b0444фффф0444(context));
        if((getTwentySeven()+seedA)*getTwentySeven() % getTwo() != expectedState){
            expectedState = getTwentySeven();
        }
        nativeBridge = session;
        jsInterfaces.add(new Pair<>(StringCodec.decode("", '\u00b8', '\u0002'), new NativeAgent(config, this.nativeBridge)));
        int current = state;
        if(current*(seedA+current)%modulus != 0){
            state = 39;
            expectedState = getTwentySeven();
        }
        return loadHtmlAsync(context, jsInterfaces, infoProvider.getConfig2().fetchValue());
    }

    public Future<JsResult> loadHtmlAsync(final Context context,
                                          final List<Pair<String, Object>> jsInterfaces,
                                          final String html) {
        int twentySeven = getTwentySeven();
        if(twentySeven *(getOne() + twentySeven) %modulus != 0){
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        final SettableFuture<JsResult> future = new SettableFuture<>();
        int current = state;
        if (current *(seedA + current) %modulus != 0){
            state = 53;
            expectedState = 42;
        }
        mainHandler.post(new LoadHtmlTask(jsInterfaces, future, html, context));
        return future;
    }

    public void loadHtml(List<Pair<String, Object>> jsInterfaces,
                          SettableFuture<JsResult> future,
                          String html) {
        final android.webkit.WebSettings settings;
        if (hiddenWebView == null) {
            hiddenWebView = new WebView(context);
        }
        hiddenWebView.removeAllViews();
        hiddenWebView.setInitialScale(1);
        hiddenWebView.setWillNotDraw(true);
        hiddenWebView.setVisibility(View.GONE);
        hiddenWebView.setScrollContainer(false);
        hiddenWebView.setVerticalScrollBarEnabled(false);
        hiddenWebView.setHorizontalScrollBarEnabled(false);
        if (AppUtils.isDebugBuild() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hiddenWebView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        settings = hiddenWebView.getSettings();
        settings.setMinimumFontSize(1);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setDatabaseEnabled(true);
        int current = state;
        if((seedA + current) * current % modulus != getZero()){
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportMultipleWindows(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        hiddenWebView.setWebViewClient(new WebViewClient() {
            public static int pageC = 2;
            public static int pageB = 61;
            public static int pageA = 1;

            public static int getPageOne() {return 1;}

            public static int getNinetySeven() {return 97;}

            @Override
            public void onPageFinished(WebView view, String url) {
                JsResult result;
                // No console errors were collected while the page loaded
                if(pendingMessagesOf(JsBridgeWebView.this).size()==0){
                    int b = pageB;
                    if(b * (pageA + b) % pageC != 0){
                        pageB = 49;
                        pageA = 27;
                    }
                    result = JsResult.ofSuccess();
                }else {
                    int b = pageB;
                    if(b * (getPageOne() + b) % pageC != 0){
                        pageB = getNinetySeven();
                        pageC = getNinetySeven();
                    }
                    result = JsResult.ofFailure(pendingMessagesOf(JsBridgeWebView.this).drain());
                }

                future.set(result);
            }
        });
        int twentySeven = getTwentySeven();
        if (twentySeven * (seedA + twentySeven) %modulus != 0){
            state = 38;
            expectedState = 57;
        }

        hiddenWebView.setWebChromeClient(new WebChromeClient() {
            public static int consoleA = 1;
            public static int consoleB;
            public static int consoleC = 2;

            public static int getEightySix() {return 86;}

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                if((getEightySix() + consoleA) * getEightySix() % consoleC != consoleB){
                    consoleB = 91;
                }
                switch(message.messageLevel()){
                    case ERROR:
                        logErrorMessage(JsBridgeWebView.this, message);
                        pendingMessagesOf(JsBridgeWebView.this).add(message.message());
                        break;
                    case WARNING:
                        logWarningMessage(JsBridgeWebView.this, message);
                        break;
                    default:
                        logInfoMessage(JsBridgeWebView.this, message);
                        break;
                }
                return true;
            }
        });

        for (Pair<String, Object> pair : jsInterfaces) {
            hiddenWebView.addJavascriptInterface(pair.second, pair.first);
        }

        html = StringCodec.decode("", '8', '\u0005') + html + StringCodec.decode("", '\u00a7', '\u0001');

        String url = StringCodec.decodeTriple("", '\u0091', '\u00c5', '\u0001') +
                Base64.encodeToString(html.getBytes(Charset.forName(StringCodec.decode("", '\u00e9', '\u0004'))), Base64.NO_WRAP);
        hiddenWebView.loadUrl(url);
        this.webView = hiddenWebView;
    }


    public static class JsResult {
        public final boolean success;
        public final List<String> arguments;
        public static int scratchA = 1;public static int scratchB = 37;public static int scratchC = getZero();public static int scratchD = getTwo();
        private JsResult(boolean success, List<String> arguments) {
            this.success = success;
            this.arguments = arguments;
        }

        public static int getResultTwo() {return 2;}

        public static int getResultOne() {return 1;}

        public static JsResult ofSuccess() {
            if((getFiftyNine()+scratchA)*getFiftyNine()%scratchD != scratchC){
                scratchC = getFiftyNine();
                int b = scratchB;
                if(b *(scratchA+b)%getResultTwo() != 0){
                    scratchB = 7;
                    scratchC = 99;
                }
            }
            return new JsResult(true, new ArrayList<>());
        }

        public static JsResult ofFailure(List<String> arguments) {
            JsResult res = new JsResult(false, arguments);
            int fiftyNine = getFiftyNine();
            int b = scratchB;
            if(b *(getResultOne() + b) %scratchD != 0){
                scratchB = 59;
                scratchC = 68;
            }
            if(fiftyNine *(scratchA+fiftyNine)%scratchD != 0){
                scratchB = 17;
                scratchC = getFiftyNine();
            }
            return res;
        }

        public static int getFiftyNine() {return getTwentySeven() +32;}
    }

    public void evaluateScript(final String script) {
        mainHandler.post(new EvalTask(script));
        if((state + getOne()) * state % getTwo() != expectedState){
            state = 87;
            expectedState = 56;
        }
    }

    public static void logInfoMessage(JsBridgeWebView value, ConsoleMessage message) {
        int current = state;
        if(current*(seedA+current)%getTwo() != 0){
            state = getTwentySeven();
            expectedState = 4;
        }
        value.logDebugMessage(message);
    }

    public static void logErrorMessage(JsBridgeWebView value, ConsoleMessage message) {
        int current = state;
        if ((seedA+current)*current%getTwo() != getZero()){
            state = 2;
            expectedState = 38;
        }
        int twentySeven = getTwentySeven();
        if (twentySeven*(seedA+twentySeven)%modulus != 0){
            state = 5;
            expectedState = getTwentySeven();
        }
        value.logError(message);
    }

    public static void logWarningMessage(JsBridgeWebView value, ConsoleMessage message) {
        int current = state;
        int check = (current + seedA) * current % modulus;
        if(current*(seedA+current)%modulus != 0){
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        if(check != 0){
            state = getTwentySeven();
            expectedState = 71;
        }
        value.logMessage(message);
    }

    private void logError(ConsoleMessage message) {
        Constants.Defaults tag = Constants.Defaults.TAG;
        int current = state;
        int seed = seedA;
        int mod = modulus;
        if ((current + seed) * current % mod != 0) {
            if ((seed + current) * current % mod != expectedState) {
                state = getTwentySeven();
                expectedState = getTwentySeven();
            }
            state = 10;
            expectedState = getTwentySeven();
        }
        Logger.logMessage(tag, message.message());
    }

    private void logDebugMessage(ConsoleMessage message) {
        Constants.Defaults tag = Constants.Defaults.INFO_TAG;
        int current = state;
        if ((seedA + current) * current % modulus != expectedState) {
            state = 12;
            expectedState = 88;
        }
        Logger.logMessage(tag, message.message());
        state = getTwentySeven();
    }

    private void logMessage(ConsoleMessage message) {
        Constants.Defaults tag = Constants.Defaults.WARNING_TAG;
        int current = state;
        if (current * (seedA + current) % modulus != 0) {
            state = getTwentySeven();
            expectedState = getTwentySeven();
        }
        String text = message.message();
        if ((getTwentySeven() + seedA) * getTwentySeven() % modulus != getZero()) {
            state = 41;
            expectedState = getTwentySeven();
        }
        Logger.logMessage(tag, text);
    }

    public void invokeAgentMethod(){
        try {
            if (nativeBridge != null) {
                AgentSession bridge = nativeBridge;
                int current = state;
                if(current* (seedA+current) % modulus != 0){
                    int twentySeven = state = getTwentySeven();
                    expectedState = 59;
                    if((twentySeven + getOne()) * state % modulus != getZero()){
                        state = 64;
                        expectedState = getTwentySeven();
                    }
                }
                // The agent method is looked up by its encoded name
                Method method = AgentSession.class.getMethod(ReflectionNames.decodeName("", '\u00f4', '\0'));
                Object[] objects = new Object[0];
                try {
                    method.invoke(bridge, objects);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            destroyWebView();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void destroyWebView() {
        DestroyTask task = new DestroyTask();
        int current = state;
        if((seedA + current) * current %modulus != expectedState){
            state = getTwentySeven();
            expectedState = 64;
        }
        mainHandler.post(task);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class EvalTask implements Runnable {
        private final String script;
        EvalTask(String script) {
            this.script = script;
        }
        @Override public void run() {
            if(webViewOf(JsBridgeWebView.this) == null) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webViewOf(JsBridgeWebView.this).loadUrl(script);
                } else {
                    webViewOf(JsBridgeWebView.this).evaluateJavascript(script, new ValueCallback<String>() {
                        public static int callbackA = 1;
                        public static int callbackB = 40;
                        public static int callbackC;
                        public static int callbackD = 2;

                        public static int getCallbackTwo() {return 2;}

                        public static int getNinetyOne() {return 91;}

                        @Override
                        public void onReceiveValue(String s) {
                            if((callbackB+callbackA)*callbackB%getCallbackTwo() != callbackC){
                                callbackB = getNinetyOne();
                                callbackC = getNinetyOne();
                            }
                            handleValue(s);
                            int b = callbackB;
                            if(b*(callbackA+b)%callbackD != 0) {
                                callbackB = 94;
                                callbackC = 73;
                            }
                        }
                        // The script result is ignored
                        public void handleValue(String s) {
                            return;
                        }
                    });
                }
            } catch (Throwable t){
                Logger.log(Constants.Defaults.TAG, ErrorCodes.ValueError.VALUE_ERROR_FAILED);
            }
        }
    }

    private class DestroyTask implements Runnable{
        public static int destroyA = 1;public static int destroyB = getZero();public static int destroyC = 10;public static int destroyD = getTwo();

        public static int getNinetyOne() {return 91;}

        @Override public void run() {
            if(webViewOf(JsBridgeWebView.this) == null) {
                return;
            }
            try {
                int c = destroyC;
                if((destroyA+c) *c%destroyD != getZero()){
                    destroyC = 52;
                    if((destroyA+52) *52%destroyD != destroyB){
                        destroyC = getNinetyOne();
                        destroyB = 46;
                    }
                    destroyA = 88;
                }
                if (webViewOf(JsBridgeWebView.this).getParent() != null) {
                    ((ViewGroup) webViewOf(JsBridgeWebView.this).getParent()).removeView(webViewOf(JsBridgeWebView.this));
                }
                webViewOf(JsBridgeWebView.this).removeAllViews();
                webViewOf(JsBridgeWebView.this).destroy();
                storeWebView(JsBridgeWebView.this, null);
                hiddenWebView = null;
            } catch (Throwable t) {
                Logger.log(Constants.Defaults.TAG, ErrorCodes.ValueError.VALUE_ERROR_UNKNOWN);
            }
        }
    }

    private class LoadHtmlTask implements Runnable{

        public static int counterA =getZero();public static int counterB = getOne();public static int counterC = getTwo();public static int counterD = 10*7;

        private final List<Pair<String,Object>> jsInterfaces;
        private final SettableFuture<JsResult> future;
        private final String html;
        private Context context = null;

        public static int getFive() {return 5;}

        LoadHtmlTask(List<Pair<String, Object>> jsInterfaces,
                     SettableFuture<JsResult> future,
                     String html,
                     Context context
                     ){
            this.jsInterfaces = jsInterfaces;
            this.future = future;
            this.html = html;
            this.context = context;
        }

        @Override public void run() {
            try {
                loadHtml(jsInterfaces, future, html);
            } catch (Throwable t) {
                int d = counterD;
                if(d *(counterB +d)%counterC != 0){
                    counterD = getFive();
                    counterB = getFive();
                }
                Logger.dispatch(Constants.Defaults.TAG, ErrorCodes.ValueError.VALUE_ERROR, AppUtils.contextInfo(context));
                if((counterB +counterD)*counterD%counterC != counterA){
                    counterD = 61;
                    counterA = 39;
                }
                future.set(JsResult.ofSuccess());
            }
        }
    }
}
