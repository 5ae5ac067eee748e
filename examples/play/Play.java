/*
 * Runs as a single Robolectric test that turns lines of standard input into calls on the running
 * app. play reads a line, tokens splits it, run either clicks a button or invokes a method with
 * arguments from convert, then settle advances the main looper until the output stops changing,
 * and report prints only what is new since the last report. shownMessages, shownToasts and
 * shownDialog are report's cursors, and top follows the activity in front. exited is shared by the
 * exit hook, the read loop and settle, and ends both loops once it is set.
 */
package play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.shangyou.Game;
import com.dallania.shangyou.ShangyouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Plays Unity's part, since the engine can't run here: starts the stand-in server and the app as
 * the launcher does, then reads one command a line from standard input and calls it as Unity's
 * scripts do, a public method of the game activity (or a static of SdkConfig) by name with its
 * arguments; "press TEXT" presses a shown button. After each command it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * A token is either a double-quoted run, kept without its quotes, or a run of non-space
     * characters: the line setName "a b" 3 gives setName, a b and 3, and "" gives one empty token.
     */
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private ShangyouActivity game;
    private Activity top;
    private int shownMessages;
    private int shownToasts;
    private Dialog shownDialog;
    private boolean exited;

    @Test
    public void play() throws Exception {
        StandInServer server = new StandInServer().start(StandInServer.PORT);
        // Every permission check is let through; only exit is inspected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The first exit call throws instead of ending the JVM, so the loop and settle can
                // stop and finally can stop the server; once exited is set, any later exit call
                // returns and the process ends.
                if (!exited) {
                    exited = true;
                    throw new SecurityException("the game ended the process with exit(" + status + ")");
                }
            }
        });
        try {
            // Both fields start at the activity Game.start returns; after that, settle moves top
            // on through Game.follow.
            top = game = Game.start();
            // Prints what startup produced before the first command is read.
            report();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // Stops at end of input or once the exit hook has fired.
            while (!exited && (line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without a report.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    run(tokens(line));
                    settle();
                } catch (Exception e) {
                    // An exception thrown inside the called method arrives wrapped by
                    // Method.invoke, so its cause is printed; parse or lookup errors have no cause
                    // and print themselves.
                    System.out.println("  error: " + (e.getCause() != null ? e.getCause() : e));
                }
                // Reports even after an error, since the command may have changed state before it
                // failed.
                report();
            }
        } finally {
            // Set before the server stops so that any exit call from here on passes through.
            exited = true;
            server.stop();
        }
    }

    private static List<String> tokens(String line) {
        // A trimmed line that is not blank always yields at least one token, so run can read the
        // first one.
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return tokens;
    }

    private void run(List<String> words) throws Exception {
        String name = words.get(0);
        List<String> args = words.subList(1, words.size());
        // press searches the showing dialog first, then the top activity's window; press with no
        // text makes args.get(0) throw, which play prints as an error.
        if (name.equals("press")) {
            View button = find(shownDialogView(), args.get(0));
            if (button == null) {
                button = find(top.getWindow().getDecorView(), args.get(0));
            }
            if (button == null) {
                throw new IllegalArgumentException("no button \"" + args.get(0) + "\" is shown");
            }
            button.performClick();
            return;
        }
        // A name with the SdkConfig. prefix is looked up among SdkConfig's public methods with the
        // prefix removed; any other name among the public methods of the game activity's runtime
        // class, inherited ones included.
        Class<?> target = name.startsWith("SdkConfig.") ? SdkConfig.class : game.getClass();
        String method = name.startsWith("SdkConfig.") ? name.substring("SdkConfig.".length()) : name;
        // The first public method with that name and argument count is called; getMethods has no
        // fixed order, so among overloads with the same arity either may be picked.
        for (Method m : target.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.size()) {
                // Static methods get a null receiver, all others the game activity.
                Object result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : game, convert(m.getParameterTypes(), args));
                // A void method prints nothing; a method that returns null prints returned: null.
                if (m.getReturnType() != void.class) {
                    System.out.println("  returned: " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + args.size() + " arguments");
    }

    /**
     * Converts each word to its parameter's type by position; run has already matched the word
     * count to the parameter count.
     */
    private Object[] convert(Class<?>[] types, List<String> args) {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String arg = args.get(i);
            if (types[i] == int.class) {
                values[i] = Integer.parseInt(arg);
            } else if (types[i] == long.class) {
                values[i] = Long.parseLong(arg);
            } else if (types[i] == double.class) {
                values[i] = Double.parseDouble(arg);
            } else if (types[i] == boolean.class) {
                // Only true, in any letter case, gives true; any other word gives false without an
                // error.
                values[i] = Boolean.parseBoolean(arg);
            } else if (types[i].isAssignableFrom(Activity.class)) {
                values[i] = game;
            } else {
                // Any other type receives the word as a String, which Method.invoke accepts only
                // where a String can be assigned.
                values[i] = arg;
            }
        }
        return values;
    }

    /** Runs the main looper until nothing new happens for a while (and no progress dialog shows), 20 s at most. */
    private void settle() throws InterruptedException {
        // The deadline and the quiet period use wall-clock time, while idleFor advances the
        // looper's own clock by 100 ms each round.
        long end = System.currentTimeMillis() + 20_000;
        long quietSince = System.currentTimeMillis();
        String last = "";
        while (!exited && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                top = Game.follow(top);
            } catch (SecurityException e) {
                System.out.println("  " + e.getMessage());
                return;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean busy = dialog instanceof android.app.ProgressDialog && dialog.isShowing();
            // A fingerprint of the Unity log count, the toast count, the latest dialog and the top
            // activity; any change restarts the quiet period, e.g. 3/0/... becoming 4/0/... after
            // a new Unity message.
            String now = ShadowLog.getLogsForTag("Unity").size() + "/" + ShadowToast.shownToastCount() + "/" + dialog + "/" + top;
            // A showing ProgressDialog also restarts the quiet period each round, so a long load
            // is waited out up to the 20 s deadline.
            if (!now.equals(last) || busy) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            // The real sleep gives other threads time to run between looper rounds.
            Thread.sleep(50);
        }
    }

    /** Prints each Unity message, toast and dialog that is new, and the activity on top. */
    private void report() {
        // shownMessages indexes the Unity-tag log list, so each entry is visited once across
        // reports; entries without the TpfSdk_callback. prefix are passed over without output.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        for (; shownMessages < logs.size(); shownMessages++) {
            String msg = logs.get(shownMessages).msg;
            if (msg.startsWith("TpfSdk_callback.")) {
                System.out.println("  unity: " + msg.substring("TpfSdk_callback.".length()));
            }
        }
        // Only the latest toast's text is printed, even if several toasts appeared since the last
        // report.
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed once per instance: hiding and reshowing the same one prints nothing
        // new.
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            StringBuilder texts = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog:" + texts);
        }
        // Printed on every report, changed or not.
        System.out.println("  on top: " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : ""));
    }

    private View shownDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null when there is no dialog or the latest one is hidden; find treats null as nothing
        // found.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Buttons appear in brackets and other texts plain, in depth-first order, e.g. dialog:
            // Title [OK].
            out.append(view instanceof Button ? " [" + text + "]" : " " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches only a Button whose text equals the word exactly; the first match in depth-first
        // order wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
