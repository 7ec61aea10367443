package MelnoVio;

import java.util.TimerTask;

/**
 * Timer task with no logic of its own. Each scheduled run calls tick on the target.
 */
final class PollTask extends TimerTask {
	private AdTimer target;

	/**
	 * This is constructor .
	 */
	public PollTask(AdTimer target) {
		this.target = target;
	}

	/**
	 * Forwards each timer run to the target.
	 */
	public final void run() {
		target.tick();
	}
}
