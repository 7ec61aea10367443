package MelnoVio;

final class RefreshTask implements Runnable
{

	public final void run()
	{
		// reload the ads every 30 seconds
		try
		{
			do
			{
				// Loops until interrupted, reloading ads every 30 seconds.
				Thread.sleep(30000L);
				SmsCanvas.triggerLoadAds(canvas);
			} while (true);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	private final SmsCanvas canvas;

	RefreshTask(SmsCanvas canvas)
	{
		this.canvas = canvas;
	}
}
