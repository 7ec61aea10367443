package MelnoVio;

/**
 * Target of PollTask; tick runs on every timer run.
 */
interface AdTimer {
	void tick();
}
