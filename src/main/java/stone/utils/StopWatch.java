/*
 * Times work in two separate ways: startCount then stopCountAndGetTime measure an interval with
 * System.currentTimeMillis, while startStopWatch then getElapsedMiliseconds report milliseconds
 * since a mark taken from Date.
 */
package stone.utils;

import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * StopWatch, classe utilitária para contagem de tempo, usada para calcular processos.
 *
 */
public class StopWatch extends Timer{
	
	private long startTime = 0; 
	private long endTime = 0;
	private long duration = 0;
	
	private long startedTime;
	
	private long getMiliseconds(){
		return new Date().getTime(); 		
	}

	private void stopCount(){
		endTime = System.currentTimeMillis(); 
	}
	
	public long getElapsedMiliseconds(){
		return getMiliseconds() - startedTime;
	}
	
	public void resetStopWatch(){
		startTime = 0; 
		endTime = 0;
		duration = 0;
	}
	
	public void startCount() {
		startTime = System.currentTimeMillis(); 
	}
	
	public void startStopWatch() {
		startedTime = getMiliseconds(); 
	}
	
	public String stopCountAndGetTime() {
		stopCount();
		duration = endTime - startTime; 
		// Example: a duration of 125000 ms gives min 2 and sec 125 minus 120, so the string is "2m
		// 5s"; leftover milliseconds are dropped.
		long min = TimeUnit.MILLISECONDS.toMinutes(duration);
		long sec = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(min);

		return String.format("%dm %ds", min,sec);		
	}	

	
}
