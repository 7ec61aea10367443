package MelnoVio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/** Starts ApplicationMidlet from the JAD in MicroEmulator, in this JVM, and drives its screens. */
final class Phone {
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Starts the MIDlet once per JVM; each "Key: value" replaces that JAD attribute. */
	static synchronized void start(String... attributes) throws Exception {
		if (ApplicationMidlet.midlet != null)
			return;
		StringBuilder jad = new StringBuilder();
		for (String line : new String(java.nio.file.Files.readAllBytes(new File("MelnoVio.jad").toPath())).split("\n")) {
			for (String a : attributes)
				if (line.startsWith(a.substring(0, a.indexOf(':') + 1)))
					line = a;
			jad.append(line).append('\n');
		}
		File file = File.createTempFile("test", ".jad");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write(jad.toString());
		writer.close();
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				synchronized (out) {
					out.write(b);
				}
				console.write(b);
			}
		}, true));
		Headless.main(new String[] { "--appclassloader", "system", "MelnoVio.ApplicationMidlet", "--propertiesjad", file.getPath() });
	}

	/** Waits up to five seconds for the current screen to be of the given class. */
	static <T> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Displayable current = ApplicationMidlet.display == null ? null : ApplicationMidlet.display.getCurrent();
			if (type.isInstance(current))
				return type.cast(current);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " but " + ApplicationMidlet.display.getCurrent());
	}

	/** Waits up to five seconds for a printed line that starts with the prefix, and clears the output. */
	static String waitLine(String prefix) throws Exception {
		for (int i = 0; i < 100; i++) {
			synchronized (out) {
				for (String line : out.toString().split("\n"))
					if (line.startsWith(prefix)) {
						out.reset();
						return line.trim();
					}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no line " + prefix);
	}

	/** Runs an input event on its own thread, as the phone's event thread would, for at most two seconds. */
	static void input(Runnable event) throws Exception {
		Thread thread = new Thread(event);
		thread.start();
		thread.join(2000);
	}

	/** Presses and releases a key on the canvas. */
	static void key(Canvas canvas, int... codes) throws Exception {
		for (int code : codes) {
			event(canvas, "keyPressed", code);
			event(canvas, "keyReleased", code);
		}
	}

	/** Taps the canvas at x, y. */
	static void tap(Canvas canvas, int x, int y) throws Exception {
		event(canvas, "pointerPressed", x, y);
		event(canvas, "pointerReleased", x, y);
	}

	static void event(final Canvas canvas, String name, final int... args) throws Exception {
		final Method method = args.length == 1 ? Canvas.class.getDeclaredMethod(name, int.class)
				: Canvas.class.getDeclaredMethod(name, int.class, int.class);
		method.setAccessible(true);
		input(new Runnable() {
			public void run() {
				try {
					method.invoke(canvas, args.length == 1 ? new Object[] { args[0] } : new Object[] { args[0], args[1] });
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** A private field's value. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void clear() {
		synchronized (out) {
			out.reset();
		}
	}
}
