/*
 * Drives a MagTek audio-jack card reader through MTSCRA and turns each swipe into one delimited
 * string for the KeyInputDeviceCallbackController. The constructor binds a Handler whose callback
 * receives the reader's connection-state and card-data messages. onResume registers two audio
 * broadcast receivers and, if no reader is connected, opens one on a timer thread after one
 * second. unregisterReceivers undoes that registration and closes the reader, so it should be
 * paired with a preceding onResume. While a reader is connected, the music stream is held at
 * maximum volume, and the earlier level is restored on disconnect.
 */
package com.calnono.ecm.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.magtek.mobile.android.mtlib.MTCardDataState;
import com.magtek.mobile.android.mtlib.MTConnectionState;
import com.magtek.mobile.android.mtlib.MTConnectionType;
import com.magtek.mobile.android.mtlib.MTSCRA;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MagTekUdynamoDelegator {
	
	private KeyInputDeviceCallbackController callback;
	private MTSCRA m_scra;
	private AudioManager m_audioManager;
	private Activity activity;
	/**
	 * Disconnected restores the volume only when this is zero or more, so -1 means no level has
	 * been saved.
	 */
	private int m_audioVolume = -1;
	private final HeadSetBroadCastReceiver m_headsetReceiver = new HeadSetBroadCastReceiver();
	private final NoisyAudioStreamReceiver m_noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
	
	/**
	 * Five slots joined by "|$-$|"; for example, name "DOE/J", " ", "1234", track2 "T2" and KSN
	 * "K" give "DOE/J|$-$| |$-$|1234|$-$|T2|$-$|K".
	 */
	private String sMessageFormat = "{0}|$-$|{1}|$-$|{2}|$-$|{3}|$-$|{4}"; 
	private Handler m_scraHandler;
	
	/**
	 * Dispatches on msg.what; MTSCRA posts its events to the Handler built around this callback in
	 * the constructor.
	 */
	private class SCRAHandlerCallback implements Handler.Callback
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// Any exception, such as a cast failure or one thrown by the callback, is printed and
			// swallowed, so later messages are still handled.
			try
			{
				MTCardDataState dataState;
				String sTrack;
				String sKSN;
				String CardLast4;
				String Name;
				
				switch(msg.what)
				{
					case 0: // device connection state changed
						OnDeviceStateChanged((MTConnectionState)msg.obj);		
						break;
						
					case 1: // card data state changed; the state itself is not acted upon
						dataState = (MTCardDataState)msg.obj;
						dataState.ordinal();
						break;

					case 2: // card data received
						// Card fields are read from the reader object when the message arrives,
						// not taken from the message.
						sTrack = m_scra.getTrack2();
						sKSN = m_scra.getKSN();
						CardLast4 = m_scra.getCardLast4();
						Name = m_scra.getCardName();
						// MessageFormat writes "null" for any null field, so the slot count stays
						// five.
						String sData = MessageFormat.format(sMessageFormat, 
								Name, " ", CardLast4, sTrack, sKSN);
						callback.requestFinished(sData);
						break;
				
				}
			}
			catch(Exception ex)
			{
        ex.printStackTrace();
			}
			
			// Returning true marks every message as consumed, including unknown what codes.
			return true;
		}
	}

	/**
	 * A Handler built without a Looper binds to the calling thread's Looper, so construction must
	 * happen on a thread that has one, such as the UI thread.
	 */
	public MagTekUdynamoDelegator(Activity _activity, KeyInputDeviceCallbackController _callback) {
		
		m_scraHandler = new Handler(new SCRAHandlerCallback());
		m_scra =  new MTSCRA(_activity, m_scraHandler);
		
		callback = _callback;
		
		activity = _activity;
		m_audioManager = (AudioManager)_activity.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void onResume()
	{
		// Each call registers both receivers again, so each onResume needs a matching
		// unregisterReceivers.
		activity.registerReceiver(m_headsetReceiver,new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		activity.registerReceiver(m_noisyAudioStreamReceiver, new IntentFilter( AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		if( !m_scra.isDeviceConnected() )
		{
			// Timer runs the task on its own thread after 1000 ms; cancel inside run lets that
			// thread end after this single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					m_scra.setConnectionType(MTConnectionType.Audio);
					m_scra.setAddress("");
					m_scra.setConnectionRetry(true);
					// Passes the model-specific audio settings built by getManualAudioConfig.
					m_scra.setDeviceConfiguration(getManualAudioConfig());
					m_scra.openDevice();
					timer.cancel();
				}
			}, 1000);
		}
	}
	
	public void unregisterReceivers()
	{
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// must follow onResume.
		activity.unregisterReceiver(m_headsetReceiver);
		activity.unregisterReceiver(m_noisyAudioStreamReceiver);
		disconnectDevice();
	}
	
	public class HeadSetBroadCastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{			
			try 
			{
				if( intent.getAction().compareTo(Intent.ACTION_HEADSET_PLUG) == 0 )
				{
					// Both extras default to 0 when absent, and nothing is done when headset and
					// microphone are both reported as 1.
					int HeadSetState = intent.getIntExtra("state", 0);
					int MicrophoneState = intent.getIntExtra("microphone", 0);
					if( (HeadSetState == 1)&&(MicrophoneState == 1) )
					{
						
					}
					else
					{
						String action = intent.getAction();
					    if( AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) ) 
					    {
							if( m_scra.isDeviceConnected() )
							{
								m_scra.closeDevice();
							}
					    }

					}
				}
			} 
			catch (Exception e) 
			{

			}
		}
	}
	
	/**
	 * Closes a connected reader when Android reports that audio output is becoming noisy.
	 */
	public class NoisyAudioStreamReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        String action = intent.getAction();
	        if( AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) ) 
	        {
				if( m_scra.isDeviceConnected() )
				{
					m_scra.closeDevice();
				}
	        }
	    }
	}
	
	/**
	 * Upper-cases Build.MODEL and appends exactly one "KEY=value," setting; for example, "DROID
	 * RAZR HD" contains "DROID RAZR" and yields "INPUT_SAMPLE_RATE_IN_HZ=48000,", while an
	 * unlisted model gets "INPUT_AUDIO_SOURCE=VRECOG,".
	 */
	private String getManualAudioConfig() 
	{
		String config = "";
		
		try 
		{
			String deviceModel = Build.MODEL.toUpperCase();
			
			if (deviceModel.contains("DROID RAZR") || deviceModel.toUpperCase().contains("XT910")) 
			{
				config += "INPUT_SAMPLE_RATE_IN_HZ=48000,";
			} 
			else if (deviceModel.equals("DROID PRO")
							|| deviceModel.equals("MB508")
							|| deviceModel.equals("DROIDX")
							|| deviceModel.equals("DROID2")
							|| deviceModel.equals("MB525")) 
			{
				config += "INPUT_SAMPLE_RATE_IN_HZ=32000,";
			} 
			else if (deviceModel.equals("GT-I9300") || deviceModel.equals("SPH-L710")
					|| deviceModel.equals("SGH-T999")
					|| deviceModel.equals("SCH-I535")
					|| deviceModel.equals("SCH-R530")
					|| deviceModel.equals("SAMSUNG-SGH-I747")
					|| deviceModel.equals("M532")
					|| deviceModel.equals("GT-N7100") // samsung note 2
					|| deviceModel.equals("GT-N7105")
					|| deviceModel.equals("SAMSUNG-SGH-I317")
					|| deviceModel.equals("SCH-I605")
					|| deviceModel.equals("SCH-R950")
					|| deviceModel.equals("SGH-T889")
					|| deviceModel.equals("SPH-L900")
					|| deviceModel.equals("GT-P3113"))
			{
				config += "INPUT_AUDIO_SOURCE=VRECOG,";
			} 
			else if (deviceModel.equals("XT907"))
			{
				config += "INPUT_WAVE_FORM=0,";
			}
			else 
			{
				config += "INPUT_AUDIO_SOURCE=VRECOG,";
			}
			
			return config;
		}
		catch (Exception ex) 
		{
		
		}
		
		// Reached only when building the string throws.
		return "";
	}
	
	public void disconnectDevice()
	{
		if( m_scra.isDeviceConnected() )
		{
			m_scra.closeDevice();
		}
	}
	
	/**
	 * Called from the handler for what code 0, on the Handler's thread.
	 */
	protected void OnDeviceStateChanged(MTConnectionState deviceState)
	{
		switch(deviceState)
		{
			case  Connected:
				Log.i("MagTek UDynamo--->", "OnDeviceStateChanged=Connected");
				// Saves the current volume so Disconnected can restore it. It stays -1 until
				// the first Connected arrives.
				m_audioVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				int nMaxVolume =  m_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Volume is set only when it is below maximum, and FLAG_SHOW_UI shows the system
				// volume panel.
				if( m_audioVolume != nMaxVolume )
				{
					
			         m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nMaxVolume, AudioManager.FLAG_SHOW_UI);
				}
				break;
				
			case  Disconnected:
				Log.i("MagTek UDynamo--->", "OnDeviceStateChanged=Disconnected");
				if( m_audioVolume >= 0 )
				{
					// Flags 0 restores the saved level without showing the volume panel.
					m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_audioVolume, 0);
				}
				break;
				
			case  Connecting:
				Log.i("MagTek UDynamo--->", "OnDeviceStateChanged=Connecting");
				break;

			case  Disconnecting:
				Log.i("MagTek UDynamo--->", "OnDeviceStateChanged=Disconnecting");
				break;

			case  Error:
				Log.i("MagTek UDynamo--->", "OnDeviceStateChanged=Error");
				break;

		}

	}

}
