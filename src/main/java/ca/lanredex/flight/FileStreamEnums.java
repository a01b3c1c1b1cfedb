package ca.lanredex.flight;

/**
 * 
 *          SeekOrigin: This enumeration has three values that are used to specify from
 *        where in a stream to seek.
 * 
 */

public class FileStreamEnums
{

	/*  The beginning of the stream. */
	public static final byte streamSeekOriginStart = 0x00;

	/*  The end of the stream. */
	public static final byte streamSeekOriginEnd = 0x01;

	/*  The current position within the stream. */
	public static final byte streamSeekOriginCurrent = 0x02;

	/* FileMode:
	  The type of file opening mode.
	*/
	/*  Reading mode */
	public static final byte fileModeRead = 0x00;
	/*  Writing mode */
	public static final byte fileModeWrite = 0x01;
	/*  Append mode */
	public static final byte fileModeAppend = 0x02;

	/* FileError:
			The file error codes.
	   */
	/*  No error */
	public static final byte fileErrorNoError = 0x00;
	/*  File not found */
	public static final byte fileErrorNotFound = 0x01;
	/*  Already exists	 */
	public static final byte fileErrorAlreadyExist = 0x02;
	/*  Error seeking */
	public static final byte fileErrorErrorSeeking = 0x03;
	/*  Unexpected error */
	public static final byte fileErrorUnexpectedError = 0x04;
	/*  Permission denied */
	public static final byte fileErrorPermissionDenied = 0x05;
	/*  In activation */
	public static final byte fileErrorInActivation = 0x06;
	/*  Access denied */
	public static final byte fileErrorAccessDenied = 0x07;
	/*  Read only */
	public static final byte fileErrorReadOnly = 0x08;
	/*  Out of memory */
	public static final byte fileErrorOutOfMemory = 0x09;

	/* LicenseResult:
	   		The Digital Rights Management (DRM) license result.
	*/
	/*  Valid */
	public static final byte licenseStateValid = 0x02;
	/*  Expired */
	public static final byte licenseStateExpired = 0x03;
	/*  Mime Type not supported */
	public static final byte licenseStateMimeTypeNotSupported = 0x04;
	/*  None */
	public static final byte licenseStateNone = 0x00;
	/*  Not Available */
	public static final byte licenseStateNotAvailable = 0x01;

	/* LicenseAction:
	   		License Action used by the License CallBack.
	   */
	/*  Activate */
	public static final byte licenseActionActivate = 0x00;
	/*  Consume Start */
	public static final byte licenseActionConsumeStart = 0x01;
	/*  Consume Pause */
	public static final byte licenseActionConsumePause = 0x02;
	/*  Consume Stop */
	public static final byte licenseActionConsumeStop = 0x03;

	//  Default file open buffer.
	public static final short fileBufferDefault = 512;

	/**
	 * Array instantiation of FileStreamEnums.
	 * Use the function below.
	 */
	public static FileStreamEnums[] InstArrayFileStreamEnums(int i_count)
	{
		// Every slot gets its own instance even though the class holds only static constants, so
		// no element is null.
		FileStreamEnums[] pA = new FileStreamEnums[i_count];
		for (int i = 0; i < pA.length; ++i)
			pA[i] = new FileStreamEnums();
		return pA;
	}

	/**	
	* Second-order array instantiation of FileStreamEnums.
	* Use the function below.
	*/
	public static FileStreamEnums[][] InstArrayFileStreamEnums(int i_count, int i_count2)
	{
		// Rows are built independently; each holds i_count2 fresh instances.
		FileStreamEnums[][] pA = new FileStreamEnums[i_count][];
		for (int i = 0; i < pA.length; ++i)
			pA[i] = FileStreamEnums.InstArrayFileStreamEnums( i_count2);
		return pA;
	}

	/**
	* Third-order array instantiation of FileStreamEnums.
	*/
	public static FileStreamEnums[][][] InstArrayFileStreamEnums(int s1, int s2, int s3)
	{
		// Depth s1, each entry an s2 by s3 array built by the two-argument overload.
		FileStreamEnums[][][] pA = new FileStreamEnums[ s1 ][][];
		for (int i = 0; i < pA.length; ++i)
			pA[i] = FileStreamEnums.InstArrayFileStreamEnums(s2, s3);
		return pA;
	}
}
