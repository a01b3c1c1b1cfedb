package ca.lanredex.flight;

/**
 * Debug class. Debug stuff will go in this class.
 */

public class Debug
{
	/**
	 * Prints the first i_length bytes of the buffer as hex, 16 bytes per line.
	 */
	public static void HexOutput( byte[] i_buffer, int i_length )
	{
		String hexLetters = "0123456789ABCDEF";
		for ( int i = 0; i < i_length; ++i )
		{
			// Java bytes are signed, so values 0x80..0xFF arrive as -128..-1; adding 256 maps them
			// back to 128..255 so both hex digits index inside the 16-letter table.
			int byteValue = i_buffer[ i ];
			if ( byteValue < 0 )
				byteValue += 256;
			
			// High nibble then low nibble, e.g. 0xAB = 171 gives 171/16 = 10 ('A') and 171%16 = 11
			// ('B').
			System.out.print( hexLetters.charAt( byteValue / 0x10 ) );
			System.out.print( hexLetters.charAt( byteValue % 0x10 ) );

			// A line break follows every 16th byte; other bytes are followed by a space.
			if ( ( i + 1 ) % 0x10 == 0 )
				System.out.println();
			else
				System.out.print( " " );
		}

		// Always ends the output with a newline, even when i_length is zero or a multiple of 16
		// already ended the line.
		System.out.println();
	}

	/**
	 * Fatal error hook; does nothing in this build.
	 */
	public static void FatalError( String i_error )
	{
	}
	
	/**
	 * Array instantiation of Debug.
	 * Use the function below.
	 */
	public static Debug[] InstArrayDebug( int i_count )
	{
		// Every slot is filled with a new instance, so no element is ever left null; a negative
		// count throws NegativeArraySizeException.
		Debug[] pA = new Debug[ i_count ];
		for ( int i = 0; i < pA.length; ++ i )
			pA[ i ] = new Debug();
		return pA;
	}
	
	/**	
	* Second-order array instantiation of Debug.
	* Use the function below.
	*/
	public static Debug[][] InstArrayDebug( int i_count, int i_count2 )
	{
		// Each row gets its own separately built array, so rows never share instances.
		Debug[][] pA = new Debug[ i_count ][];
		for ( int i = 0; i < pA.length; ++ i )
			pA[ i ] = Debug.InstArrayDebug( i_count2 );
		return pA;
	}
	
	/**
	* Third-order array instantiation of Debug.
	*/
	public static Debug[][][] InstArrayDebug( int s1, int s2, int s3 )
	{
		Debug[][][] pA = new Debug[ s1 ][][];
		for ( int i = 0; i < pA.length; ++ i )
			pA[ i ] = Debug.InstArrayDebug( s2, s3 );
		return pA;
	}
}
