package com.milenix.rts.duplicate;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

/**
 * Polls the server every 10 seconds while running is set, and broadcasts
 * "com.milenix.rts.duplicate" whenever the response's isok is "0".
 */
public class DuplicateLoginMonitor extends Thread
{
	Context context;
	
	public static DuplicateLoginMonitor getInstance(Context context)
	{
		if(instance == null)
			instance = new DuplicateLoginMonitor(context);
					
		return instance;
	}
	
	private static DuplicateLoginMonitor instance;
	/**
	 * Each monitor's own flag, so building a new monitor does not restart a stopped one.
	 */
	private volatile boolean running;
		
	public DuplicateLoginMonitor(Context context)
	{
		this.context = context;
		running = true;
	}
	
	/**
	 * Clearing instance makes the next getInstance build a new thread, because a finished thread
	 * cannot be started again.
	 */
	public static void stopMonitor()
	{
		if(instance != null)
			instance.running = false;
		
		instance = null;
	}
	
	public void run()
	{
		HttpFetcher fetcher;
		String response;
		Intent intent;
		JSONObject jsonObj;
		
		// An interrupt during sleep ends polling for good; a failed request or a non-JSON reply
		// only skips that check.
		try
		{
			while(running)
			{
				try
				{
					fetcher = new HttpFetcher(context);
					fetcher.addParam("applyexamid", Session.examParams.applyExamId, true);	
					response = fetcher.request("https://exam-server.example/rts/mobile_updatedate_check.asp", false);
					jsonObj = new JSONObject(response);
					
					if(!jsonObj.isNull("isok") && jsonObj.getString("isok").equals("0"))
					{
						intent = new Intent();
						intent.setAction("com.milenix.rts.duplicate");
						intent.putExtra("msg", "PC클라이언트 종료가 확인되었습니다. PC클라이언트를 확인해주세요. ");
						context.sendBroadcast(intent);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				sleep(10000);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
