/*
 * Keeps the high score, last screen size, sound and music volume and speed in static fields, and
 * saves them under one storage key. The stored bytes are a UTF version marker followed by six
 * ints, read back in the order they are written, so any change to storeConfiguration needs the
 * matching change in loadConfiguration. Loading goes through the setters, which clamp the volumes
 * to 0..100 and pass them to the resource manager.
 */
package LorlaTro.tools;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.Data;
import com.norrolio.support.MemorySupport;

import java.nio.ByteBuffer;

public final class Configuration
{
	private static final int	HIGHSCORE_RECORD		= 1;
	private static final int	SOUND_RECORD			= 2;
	private static final int	MUSIC_RECORD			= 3;
	private static final int	SPEED_RECORD			= 4;
	private static final int	FLIP_RECORD			= 5;

	private static final String		CONFIGURATION_KEY		= "configuration";
	/**
	 * These defaults match the ones createConfiguration writes.
	 */
	private static int				myHighscore				= 0;
	private static int				myLastScreenWidth		= 0;
	private static int				myLastScreenHeight		= 0;
	private static int				mySound					= 100;
	private static int				myMusic					= 100;
	private static int				mySpeed					= 5;

	/**
	 * Check if configuration data is exists in hard disk
	 * @return true if the configuration data exists
	 */
	public static boolean isConfigurationExists()
	{
		return Platform.getFactory().getStorage().propertyExists( CONFIGURATION_KEY );
	}

	/**
	 * Create a new default configuration data
	 * @throws Exception
	 */
	private static void createConfiguration() throws Exception
	{
		// Assigns the fields directly rather than through the setters, so no volume is sent to the
		// resource manager here, then saves the defaults at once.
		myHighscore = 0;
		myLastScreenWidth = 0;
		myLastScreenHeight = 0;
		myMusic = 100;
		mySound = 100;
		mySpeed = 5;
		mySpeed = 5;

		storeConfiguration();
	}

	/**
	 * Load configuration data from hard disk
	 * @throws Exception
	 */
	public static void loadConfiguration() throws Exception
	{
		if( !isConfigurationExists() )
		{
			createConfiguration();
		}
		else
		{
			byte[] configurationBytes = Platform.getFactory().getStorage().getProperty( CONFIGURATION_KEY );
			ByteBuffer buffer = ByteBuffer.wrap( configurationBytes );

			try
			{
				String compilationGUID = Data.readUTF( buffer );
				// Check if this configuration belongs to this version of the application
				if( !compilationGUID.equals( Defines.COMPILATION_GUID ) )
				{
					// Reset
					createConfiguration();
				}
				else
				{
					// A record shorter than six ints makes getInt throw BufferUnderflowException,
					// which the catch below turns into a fresh default configuration.
					setHighScore( buffer.getInt() );
					setLastScreenWidth( buffer.getInt() );
					setLastScreenHeight( buffer.getInt() );
					setSoundsVolume( buffer.getInt() );
					setMusicVolume( buffer.getInt() );
					setSpeed( buffer.getInt() );
				}
			}
			catch( Exception e )
			{
				// Guess configuration was corrupted
				createConfiguration();
			}
		}
	}


	/**
	 * Only removes the stored record; the static fields keep their current values until the next
	 * load.
	 */
	public static void deleteConfiguration()
	{
		Platform.getFactory().getStorage().removeProperty( CONFIGURATION_KEY );
	}

	/**
	 * Store configuration to hard disk
	 * @throws Exception
	 */
	public static void storeConfiguration() throws Exception
	{
		ByteBuffer buffer = ByteBuffer.allocate( 4096 );

		Data.writeUTF( buffer, Defines.COMPILATION_GUID );

		// The six ints take 24 bytes after the marker; these puts run outside the try, so a
		// BufferOverflowException from them reaches the caller.
		buffer.putInt( myHighscore );

		buffer.putInt( myLastScreenWidth );
		buffer.putInt( myLastScreenHeight );

		buffer.putInt( mySound );
		buffer.putInt( myMusic );

		buffer.putInt( mySpeed );

		try
		{
			// Failures in conversion or storage are swallowed, so the caller cannot tell whether
			// the data was saved, and the release calls are skipped in that case.
			byte[] bytes = Data.toByteArray( buffer );

			Platform.getFactory().getStorage().setProperty( CONFIGURATION_KEY, bytes );

			MemorySupport.release( bytes );
			MemorySupport.release( buffer );
		}
		catch( Exception e )
		{
			// Error during store this configuration
		}

	}

	public static int getHighScore()
	{
		return myHighscore;
	}

	public static void setHighScore( int highscore )
	{
		myHighscore = highscore;
	}

	public static final int getLastScreenWidth()
	{
		return myLastScreenWidth;
	}

	public static final void setLastScreenWidth( int myLastScreenWidth )
	{
		Configuration.myLastScreenWidth = myLastScreenWidth;
	}

	public static final int getLastScreenHeight()
	{
		return myLastScreenHeight;
	}

	public static final void setLastScreenHeight( int myLastScreenHeight )
	{
		Configuration.myLastScreenHeight = myLastScreenHeight;
	}

	public static int getSoundsVolume()
	{
		return mySound;
	}

	public static void setSoundsVolume( int sound )
	{
		// Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0, before they are
		// stored and sent to category 0.
		if (sound > 100) sound = 100;
		if (sound < 0) sound = 0;
		mySound = sound;
		// category 0: sounds
		Platform.getFactory().getResourceManager().setCategoryVolume( 0, sound );
	}

	public static int getMusicVolume()
	{
		return myMusic;
	}

	public static void setMusicVolume( int music )
	{
		// Same clamping as setSoundsVolume, applied to category 1.
		if (music > 100) music = 100;
		if (music < 0) music = 0;
		myMusic = music;
		// category 1: music
		Platform.getFactory().getResourceManager().setCategoryVolume( 1, music );
	}

	public static int getSpeed()
	{
		return mySpeed;
	}

	public static void setSpeed( int speed )
	{
		// Unlike the volumes, speed is stored as given, with no range check.
		mySpeed = speed;
	}
}
