package com.milenix.rts.duplicate;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import app.util.HttpFetcher;
import com.milenix.rts.model.Session;

/**
 * Sends one comparison to the server and reports on handler: 0 for a match, 1 for a mismatch with
 * Session.faceCompareCount at most 2, 2 for a mismatch beyond that, 3 for any failure.
 */
public class FaceCompareTask extends Thread 
{

	private Context context;
	private Handler handler;
	private String photoPath = "";
	private String canvasPath = "";
	private String jsonData = "";
	
	public FaceCompareTask(Context context, Handler handler, String photoPath, String canvasPath, String jsonData)
	{
		this.context = context;
		this.handler = handler;
		
		this.photoPath = photoPath;
		this.canvasPath = canvasPath;
		this.jsonData = jsonData;
	}

	public void run()
	{
		HttpFetcher fetcher = new HttpFetcher(context);
		String response, isok;
		
		try 
		{
			fetcher.addParam("applyexamid", Session.examParams.applyExamId, true);
			fetcher.addParam("photo_path", photoPath, true);
			fetcher.addParam("canvas_path", canvasPath, true);
			fetcher.addParam("json_data", jsonData, true);
			// Session.faceCompareCount is sent as the attempt count, and the same value picks message 1 or 2
			// below.
			fetcher.addParam("count", Integer.toString(Session.faceCompareCount), true);
			fetcher.addParam("remote_type", Session.identity.remoteType, true);
			fetcher.addParam("pc_mobile", "M", true);
			
			response = fetcher.request("https://face-server.example/rts/compareface.asp", false);
			
			JSONObject jsonObj = new JSONObject(response);
			
			// getString throws when isok is absent, so the catch sends 3.
			isok = jsonObj.getString("isok");
			if(isok.equals("1")){
				handler.sendEmptyMessage(0);
			}else{
				if(Session.faceCompareCount <= 2)
					handler.sendEmptyMessage(1);//비교 횟수 2회 이하
				else
					handler.sendEmptyMessage(2);//비교 횟수 2회 초과
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}

}
