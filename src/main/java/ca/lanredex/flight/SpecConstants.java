package ca.lanredex.flight;

/**
 * Holds only static final int constants plus static getters. Initializers made of literals or
 * other constants are compile-time constants, which javac copies into the classes that use them.
 * After changing a value here, recompile those classes too, or they keep the old number.
 */
public class SpecConstants
{
	/**
	 * Every Get method returns its matching constant unchanged, with no computation or platform
	 * query.
	 */
	public static int GetDisplayWidth()
	{
		return DisplayWidth;
	}
	public static int GetDisplayHeight()
	{
		return DisplayHeight;
	}

	public static int GetDpi()
	{
		return Dpi;
	}

	public static int GetStatusBarHeight()
	{
		return StatusBarHeight;
	}

	public static int GetBrewAnnunciatorBarHeight()
	{
		return BrewAnnunciatorBarHeight;
	}

	public static int GetUpperBarInGameHeight()
	{
		return UpperBarInGameHeight;
	}

	public static int GetUsedHeight()
	{
		return UsedHeight;
	}

	public static int GetUsedWidth()
	{
		return UsedWidth;
	}

	public static int GetCanvasHeight()
	{
		return CanvasHeight;
	}

	public static int GetCanvasWidth()
	{
		return CanvasWidth;
	}

	public static int GetAlphaLevel()
	{
		return AlphaLevel;
	}

	public static int GetBytesByPixel()
	{
		return BytesByPixel;
	}

	public static int GetBytesByPixelMutable()
	{
		return BytesByPixelMutable;
	}

	public static int GetBytesByPixelPalettized()
	{
		return BytesByPixelPalettized;
	}

	public static int GetKeyCodeFire()
	{
		return KeyCodeFire;
	}

	public static int GetKeyCodeClamshell1()
	{
		return KeyCodeClamshell1;
	}

	public static int GetKeyCodeClamshell2()
	{
		return KeyCodeClamshell2;
	}

	public static int GetKeyCodeClamshell3()
	{
		return KeyCodeClamshell3;
	}

	public static int GetKeyCodeLeftSoftkey()
	{
		return KeyCodeLeftSoftkey;
	}

	public static int GetKeyCodeRightSoftkey()
	{
		return KeyCodeRightSoftkey;
	}

	public static int GetKeyCodeSend()
	{
		return KeyCodeSend;
	}

	public static int GetKeyCodeEnd()
	{
		return KeyCodeEnd;
	}

	public static int GetKeyCodeBackspace()
	{
		return KeyCodeBackspace;
	}

	public static int GetKeyCodeCaps()
	{
		return KeyCodeCaps;
	}

	public static int GetKeyCodeAlt()
	{
		return KeyCodeAlt;
	}

	public static int GetKeyCodeSymbol()
	{
		return KeyCodeSymbol;
	}

	public static int GetKeyCodeShift()
	{
		return KeyCodeShift;
	}

	public static int GetKeyCodeLShift()
	{
		return KeyCodeLShift;
	}

	public static int GetKeyCodeRShift()
	{
		return KeyCodeRShift;
	}

	public static int GetKeyCodeSpace()
	{
		return KeyCodeSpace;
	}

	public static int GetKeyCodeEnter()
	{
		return KeyCodeEnter;
	}

	public static int GetKeyCodeVolumeUp()
	{
		return KeyCodeVolumeUp;
	}

	public static int GetKeyCodeVolumeDown()
	{
		return KeyCodeVolumeDown;
	}

	public static int GetVibrationHardwareId()
	{
		return VibrationHardwareId;
	}

	public static int GetBrewMixerDeviceBitRate()
	{
		return BrewMixerDeviceBitRate;
	}

	public static int GetEventThreadSleepTime()
	{
		return EventThreadSleepTime;
	}

	public static int GetMainLoopPausedSleepTime()
	{
		return MainLoopPausedSleepTime;
	}

	public static int GetUiThreadSleepTime()
	{
		return UiThreadSleepTime;
	}

	public static int GetForcePeriodicInvalidateTime()
	{
		return ForcePeriodicInvalidateTime;
	}

	public static int GetMainLoopSleepTime()
	{
		return MainLoopSleepTime;
	}

	public static int GetYieldDefectiveMainLoopSleepDuration()
	{
		return YieldDefectiveMainLoopSleepDuration;
	}

	public static int GetFlightFrameLimiterMaxFps()
	{
		return FlightFrameLimiterMaxFps;
	}

	public static int GetIdleOnTimeoutTime()
	{
		return IdleOnTimeoutTime;
	}

	public static int GetSetNativeVolumePctValue()
	{
		return SetNativeVolumePctValue;
	}

	public static int GetPcmOSConsumptionSpeedFor1000msOfData()
	{
		return PcmOSConsumptionSpeedFor1000msOfData;
	}

	public static int GetTimeDelayBeforeExitOnFlipClose()
	{
		return TimeDelayBeforeExitOnFlipClose;
	}

	public static int GetSystemVSRealTimeRatio()
	{
		return SystemVSRealTimeRatio;
	}

	public static int GetInvalidTimeIntervalHigherBound()
	{
		return InvalidTimeIntervalHigherBound;
	}

	public static int GetInvalidTimeIntervalLowerBound()
	{
		return InvalidTimeIntervalLowerBound;
	}

	public static int GetPrefetchedSoundTimeShortWav()
	{
		return PrefetchedSoundTimeShortWav;
	}

	public static int GetPrefetchedSoundTimeLongWav()
	{
		return PrefetchedSoundTimeLongWav;
	}

	public static int GetPrefetchedSoundTimeShortMid()
	{
		return PrefetchedSoundTimeShortMid;
	}

	public static int GetPrefetchedSoundTimeLongMid()
	{
		return PrefetchedSoundTimeLongMid;
	}

	public static int GetPrefetchedSoundTimeShortQcp()
	{
		return PrefetchedSoundTimeShortQcp;
	}

	public static int GetPrefetchedSoundTimeLongQcp()
	{
		return PrefetchedSoundTimeLongQcp;
	}

	public static int GetPrefetchedSoundTimeShortAmr()
	{
		return PrefetchedSoundTimeShortAmr;
	}

	public static int GetPrefetchedSoundTimeLongAmr()
	{
		return PrefetchedSoundTimeLongAmr;
	}

	public static int GetTimeToWaitBeforeStopSound()
	{
		return TimeToWaitBeforeStopSound;
	}

	public static int GetTimeToWaitBeforePlayingAnotherVibration()
	{
		return TimeToWaitBeforePlayingAnotherVibration;
	}

	public static int GetStartedSoundTimeShortWav()
	{
		return StartedSoundTimeShortWav;
	}

	public static int GetStartedSoundTimeLongWav()
	{
		return StartedSoundTimeLongWav;
	}

	public static int GetStartedSoundTimeShortMid()
	{
		return StartedSoundTimeShortMid;
	}

	public static int GetStartedSoundTimeLongMid()
	{
		return StartedSoundTimeLongMid;
	}

	public static int GetStartedSoundTimeShortQcp()
	{
		return StartedSoundTimeShortQcp;
	}

	public static int GetStartedSoundTimeLongQcp()
	{
		return StartedSoundTimeLongQcp;
	}

	public static int GetStartedSoundTimeShortAmr()
	{
		return StartedSoundTimeShortAmr;
	}

	public static int GetStartedSoundTimeLongAmr()
	{
		return StartedSoundTimeLongAmr;
	}

	public static int GetMaxPrefetchedSoundsLongWav()
	{
		return MaxPrefetchedSoundsLongWav;
	}

	public static int GetMaxPrefetchedSoundsShortWav()
	{
		return MaxPrefetchedSoundsShortWav;
	}

	public static int GetMaxPrefetchedSoundsLongMid()
	{
		return MaxPrefetchedSoundsLongMid;
	}

	public static int GetMaxPrefetchedSoundsShortMid()
	{
		return MaxPrefetchedSoundsShortMid;
	}

	public static int GetMaxPrefetchedSoundsLongQcp()
	{
		return MaxPrefetchedSoundsLongQcp;
	}

	public static int GetMaxPrefetchedSoundsShortQcp()
	{
		return MaxPrefetchedSoundsShortQcp;
	}

	public static int GetMaxPrefetchedSoundsLongAmr()
	{
		return MaxPrefetchedSoundsLongAmr;
	}

	public static int GetMaxPrefetchedSoundsShortAmr()
	{
		return MaxPrefetchedSoundsShortAmr;
	}

	public static int GetRSMaxSize()
	{
		return RSMaxSize;
	}

	public static int GetRSMaxNumber()
	{
		return RSMaxNumber;
	}

	public static int GetUsableHeap()
	{
		return UsableHeap;
	}

	public static int GetSmallSysFont()
	{
		return SmallSysFont;
	}

	public static int GetMediumSysFont()
	{
		return MediumSysFont;
	}

	public static int GetAndroidApiLevel()
	{
		return AndroidApiLevel;
	}

	public static int GetAndroidNDKApiLevel()
	{
		return AndroidNDKApiLevel;
	}

	public static int GetLargeSysFont()
	{
		return LargeSysFont;
	}

	public static int GetRunTimePngArraySize()
	{
		return RunTimePngArraySize;
	}

	public static int GetFullScreenWidth()
	{
		return FullScreenWidth;
	}

	public static int GetFullScreenHeight()
	{
		return FullScreenHeight;
	}

	public static int GetVibrationDivisiveFactor()
	{
		return VibrationDivisiveFactor;
	}

	public static int GetNbTouchDetected()
	{
		return NbTouchDetected;
	}

	public static int GetDisplayWidthWithoutVirtualDPAD()
	{
		return DisplayWidthWithoutVirtualDPAD;
	}

	public static int GetDisplayHeightWithoutVirtualDPAD()
	{
		return DisplayHeightWithoutVirtualDPAD;
	}

	public static int GetVDPadWidth()
	{
		return VDPadWidth;
	}

	public static int GetVDPadHeight()
	{
		return VDPadHeight;
	}

	public static int GetKeyCodeAccept()
	{
		return KeyCodeAccept;
	}

	public static int GetKeyCodeDecline()
	{
		return KeyCodeDecline;
	}

	public static int GetKeyCodeUnused1()
	{
		return KeyCodeUnused1;
	}

	public static int GetKeyCodeMediaPlayer()
	{
		return KeyCodeMediaPlayer;
	}

	public static int GetKeyCodeRight()
	{
		return KeyCodeRight;
	}

	public static int GetKeyCodeStar()
	{
		return KeyCodeStar;
	}

	public static int GetKeyCodePound()
	{
		return KeyCodePound;
	}

	public static int GetKeyCodeBack()
	{
		return KeyCodeBack;
	}

	public static int GetKeyCodeMenu()
	{
		return KeyCodeMenu;
	}

	public static int GetKeyCodeWheelUp()
	{
		return KeyCodeWheelUp;
	}

	public static int GetKeyCodeWheelDown()
	{
		return KeyCodeWheelDown;
	}

	public static int GetKeyCodeWheelClick()
	{
		return KeyCodeWheelClick;
	}

	public static int GetWinKeyReservedVirtualCode()
	{
		return WinKeyReservedVirtualCode;
	}

	public static int GetScreenSizeJadWidthOverride()
	{
		return ScreenSizeJadWidthOverride;
	}

	public static int GetScreenSizeJadHeightOverride()
	{
		return ScreenSizeJadHeightOverride;
	}

	public static int GetLinpackCPUScore()
	{
		return LinpackCPUScore;
	}

	public static int GetMaxTextureHeight()
	{
		return MaxTextureHeight;
	}

	public static int GetMaxTextureWidth()
	{
		return MaxTextureWidth;
	}

	public static int GetVideoMemory()
	{
		return VideoMemory;
	}

	public static int GetKtexelsPerSecond()
	{
		return KtexelsPerSecond;
	}

	public static int GetTrianglesPerSecond()
	{
		return TrianglesPerSecond;
	}

	public static int GetMaxSpriteCropDimension()
	{
		return MaxSpriteCropDimension;
	}

	public static int GetNumberOfTextureUnits()
	{
		return NumberOfTextureUnits;
	}

	public static int GetMaxLights()
	{
		return MaxLights;
	}

	public static int GetMaxViewportDimension()
	{
		return MaxViewportDimension;
	}

	public static int GetMaxTextureDimension()
	{
		return MaxTextureDimension;
	}

	public static int GetMaxTransformsPerVertex()
	{
		return MaxTransformsPerVertex;
	}

	public static int GetMixerBufferSize()
	{
		return MixerBufferSize;
	}

	public static int GetMixerSamplingRateCorrectionRatio()
	{
		return MixerSamplingRateCorrectionRatio;
	}

	public static int GetSprintAPIPlaySoundDefectiveDurationAfterInterrupt()
	{
		return SprintAPIPlaySoundDefectiveDurationAfterInterrupt;
	}

	public static int GetFlightTargetID()
	{
		return FlightTargetID;
	}

	public static int GetFlightKeyCodeFire()
	{
		return FlightKeyCodeFire;
	}

	public static int GetFlightKeyCodeLeftSoftkey()
	{
		return FlightKeyCodeLeftSoftkey;
	}

	public static int GetFlightKeyCodeRightSoftkey()
	{
		return FlightKeyCodeRightSoftkey;
	}

	public static int GetHadesDeviceID()
	{
		return HadesDeviceID;
	}

	public static int GetHadesCarrierID()
	{
		return HadesCarrierID;
	}

	public static int GetMaxGameSize()
	{
		return MaxGameSize;
	}

	public static int GetNeocore3DScore()
	{
		return Neocore3DScore;
	}

	public static int GetJBenchmark1Rating()
	{
		return JBenchmark1Rating;
	}

	public static int GetJBenchmark12DShapesScore()
	{
		return JBenchmark12DShapesScore;
	}

	public static int GetJBenchmark13DShapesScore()
	{
		return JBenchmark13DShapesScore;
	}

	public static int GetJBenchmark1AnimationScore()
	{
		return JBenchmark1AnimationScore;
	}

	public static int GetJBenchmark1TextScore()
	{
		return JBenchmark1TextScore;
	}

	public static int GetJBenchmark1FillRateScore()
	{
		return JBenchmark1FillRateScore;
	}

	public static int GetJBenchmark1FreeMemory()
	{
		return JBenchmark1FreeMemory;
	}

	public static int GetJBenchmark1TotalMemory()
	{
		return JBenchmark1TotalMemory;
	}

	public static int GetJBenchmark3DRatingHigh()
	{
		return JBenchmark3DRatingHigh;
	}

	public static int GetJBenchmark3DRatingLow()
	{
		return JBenchmark3DRatingLow;
	}

	public static int GetMasterVolumeScaleFactor()
	{
		return MasterVolumeScaleFactor;
	}

	public static int GetInactivityTimeoutMs()
	{
		return InactivityTimeoutMs;
	}

	public static int GetNumberOfThreads()
	{
		return NumberOfThreads;
	}

	public static int GetNetworkTimeOutLimit()
	{
		return NetworkTimeOutLimit;
	}

	public static int GetSDK15ScreenWidth()
	{
		return SDK15ScreenWidth;
	}

	public static int GetSDK15ScreenHeight()
	{
		return SDK15ScreenHeight;
	}

	public static int GetSDK15MaxRecords()
	{
		return SDK15MaxRecords;
	}

	public static int GetSDK15MaxSoundVolume()
	{
		return SDK15MaxSoundVolume;
	}

	public static int GetSDK15KeyReleasedEmulationDelay()
	{
		return SDK15KeyReleasedEmulationDelay;
	}

	public static int GetSDK15FN0KeyCode()
	{
		return SDK15FN0KeyCode;
	}

	public static int GetSDK15FN1KeyCode()
	{
		return SDK15FN1KeyCode;
	}

	public static int GetSDK15FN2KeyCode()
	{
		return SDK15FN2KeyCode;
	}

	public static int GetSDK15FN3KeyCode()
	{
		return SDK15FN3KeyCode;
	}

	public static int GetSDK15FN4KeyCode()
	{
		return SDK15FN4KeyCode;
	}

	public static int GetSDK15FN5KeyCode()
	{
		return SDK15FN5KeyCode;
	}

	public static int GetSDK15FN6KeyCode()
	{
		return SDK15FN6KeyCode;
	}

	public static int GetSDK15FN7KeyCode()
	{
		return SDK15FN7KeyCode;
	}

	public static int GetSDK15FN8KeyCode()
	{
		return SDK15FN8KeyCode;
	}

	public static int GetSDK15FN9KeyCode()
	{
		return SDK15FN9KeyCode;
	}

	public static int GetSDK15StarKeyAlternateCode()
	{
		return SDK15StarKeyAlternateCode;
	}

	public static int GetSDK15PoundKeyAlternateCode()
	{
		return SDK15PoundKeyAlternateCode;
	}

	public static int GetSDK15Key0AlternateCode()
	{
		return SDK15Key0AlternateCode;
	}

	public static int GetSDK15Key1AlternateCode()
	{
		return SDK15Key1AlternateCode;
	}

	public static int GetSDK15Key2AlternateCode()
	{
		return SDK15Key2AlternateCode;
	}

	public static int GetSDK15Key3AlternateCode()
	{
		return SDK15Key3AlternateCode;
	}

	public static int GetSDK15Key4AlternateCode()
	{
		return SDK15Key4AlternateCode;
	}

	public static int GetSDK15Key5AlternateCode()
	{
		return SDK15Key5AlternateCode;
	}

	public static int GetSDK15Key6AlternateCode()
	{
		return SDK15Key6AlternateCode;
	}

	public static int GetSDK15Key7AlternateCode()
	{
		return SDK15Key7AlternateCode;
	}

	public static int GetSDK15Key8AlternateCode()
	{
		return SDK15Key8AlternateCode;
	}

	public static int GetSDK15Key9AlternateCode()
	{
		return SDK15Key9AlternateCode;
	}

	public static int GetSDK15ForceKey0AlternateCode()
	{
		return SDK15ForceKey0AlternateCode;
	}

	public static int GetSDK15ForceKey1AlternateCode()
	{
		return SDK15ForceKey1AlternateCode;
	}

	public static int GetSDK15ForceKey2AlternateCode()
	{
		return SDK15ForceKey2AlternateCode;
	}

	public static int GetSDK15ForceKey3AlternateCode()
	{
		return SDK15ForceKey3AlternateCode;
	}

	public static int GetSDK15ForceKey4AlternateCode()
	{
		return SDK15ForceKey4AlternateCode;
	}

	public static int GetSDK15ForceKey5AlternateCode()
	{
		return SDK15ForceKey5AlternateCode;
	}

	public static int GetSDK15ForceKey6AlternateCode()
	{
		return SDK15ForceKey6AlternateCode;
	}

	public static int GetSDK15ForceKey7AlternateCode()
	{
		return SDK15ForceKey7AlternateCode;
	}

	public static int GetSDK15ForceKey8AlternateCode()
	{
		return SDK15ForceKey8AlternateCode;
	}

	public static int GetSDK15ForceKey9AlternateCode()
	{
		return SDK15ForceKey9AlternateCode;
	}

	public static int GetSDK15ForceStarKeyAlternateCode()
	{
		return SDK15ForceStarKeyAlternateCode;
	}

	public static int GetSDK15ForcePoundKeyAlternateCode()
	{
		return SDK15ForcePoundKeyAlternateCode;
	}

	public static int GetSDK15ForceFN0KeyCode()
	{
		return SDK15ForceFN0KeyCode;
	}

	public static int GetSDK15ForceFN1KeyCode()
	{
		return SDK15ForceFN1KeyCode;
	}

	public static int GetSDK15ForceFN2KeyCode()
	{
		return SDK15ForceFN2KeyCode;
	}

	public static int GetSDK15ForceFN3KeyCode()
	{
		return SDK15ForceFN3KeyCode;
	}

	public static int GetSDK15ForceFN4KeyCode()
	{
		return SDK15ForceFN4KeyCode;
	}

	public static int GetSDK15ForceFN5KeyCode()
	{
		return SDK15ForceFN5KeyCode;
	}

	public static int GetSDK15ForceFN6KeyCode()
	{
		return SDK15ForceFN6KeyCode;
	}

	public static int GetSDK15ForceFN7KeyCode()
	{
		return SDK15ForceFN7KeyCode;
	}

	public static int GetSDK15ForceFN8KeyCode()
	{
		return SDK15ForceFN8KeyCode;
	}

	public static int GetSDK15ForceFN9KeyCode()
	{
		return SDK15ForceFN9KeyCode;
	}

	public static int GetSDK15ForceWatchdogExtraTime()
	{
		return SDK15ForceWatchdogExtraTime;
	}

	public static int GetSDK15WatchdogExtraTime()
	{
		return SDK15WatchdogExtraTime;
	}

	public static int GetSDK15VibrationDurationMultiplier()
	{
		return SDK15VibrationDurationMultiplier;
	}

	public static int GetSDK15ForceKeyReleasedEmulationDelay()
	{
		return SDK15ForceKeyReleasedEmulationDelay;
	}

	public static int GetSDK15ForceScreenWidth()
	{
		return SDK15ForceScreenWidth;
	}

	public static int GetSDK15ForceScreenHeight()
	{
		return SDK15ForceScreenHeight;
	}

	public static int GetSDK15ForceMaxSoundVolume()
	{
		return SDK15ForceMaxSoundVolume;
	}

	public static int GetSDK15ForceMaxRecords()
	{
		return SDK15ForceMaxRecords;
	}

	public static int GetSDK15ForceVibrationDurationMultiplier()
	{
		return SDK15ForceVibrationDurationMultiplier;
	}

	public static int GetSdkKeyStarFlightKey0()
	{
		return SdkKeyStarFlightKey0;
	}

	public static int GetSdkKeyStarFlightKey1()
	{
		return SdkKeyStarFlightKey1;
	}

	public static int GetSdkKeyStarFlightKey2()
	{
		return SdkKeyStarFlightKey2;
	}

	public static int GetSdkKeyPoundFlightKey0()
	{
		return SdkKeyPoundFlightKey0;
	}

	public static int GetSdkKeyPoundFlightKey1()
	{
		return SdkKeyPoundFlightKey1;
	}

	public static int GetSdkKeyPoundFlightKey2()
	{
		return SdkKeyPoundFlightKey2;
	}

	public static int GetSdkKey0FlightKey0()
	{
		return SdkKey0FlightKey0;
	}

	public static int GetSdkKey0FlightKey1()
	{
		return SdkKey0FlightKey1;
	}

	public static int GetSdkKey0FlightKey2()
	{
		return SdkKey0FlightKey2;
	}

	public static int GetSdkKey1FlightKey0()
	{
		return SdkKey1FlightKey0;
	}

	public static int GetSdkKey1FlightKey1()
	{
		return SdkKey1FlightKey1;
	}

	public static int GetSdkKey1FlightKey2()
	{
		return SdkKey1FlightKey2;
	}

	public static int GetSdkKey2FlightKey0()
	{
		return SdkKey2FlightKey0;
	}

	public static int GetSdkKey2FlightKey1()
	{
		return SdkKey2FlightKey1;
	}

	public static int GetSdkKey2FlightKey2()
	{
		return SdkKey2FlightKey2;
	}

	public static int GetSdkKey3FlightKey0()
	{
		return SdkKey3FlightKey0;
	}

	public static int GetSdkKey3FlightKey1()
	{
		return SdkKey3FlightKey1;
	}

	public static int GetSdkKey3FlightKey2()
	{
		return SdkKey3FlightKey2;
	}

	public static int GetSdkKey4FlightKey0()
	{
		return SdkKey4FlightKey0;
	}

	public static int GetSdkKey4FlightKey1()
	{
		return SdkKey4FlightKey1;
	}

	public static int GetSdkKey4FlightKey2()
	{
		return SdkKey4FlightKey2;
	}

	public static int GetSdkKey5FlightKey0()
	{
		return SdkKey5FlightKey0;
	}

	public static int GetSdkKey5FlightKey1()
	{
		return SdkKey5FlightKey1;
	}

	public static int GetSdkKey5FlightKey2()
	{
		return SdkKey5FlightKey2;
	}

	public static int GetSdkKey6FlightKey0()
	{
		return SdkKey6FlightKey0;
	}

	public static int GetSdkKey6FlightKey1()
	{
		return SdkKey6FlightKey1;
	}

	public static int GetSdkKey6FlightKey2()
	{
		return SdkKey6FlightKey2;
	}

	public static int GetSdkKey7FlightKey0()
	{
		return SdkKey7FlightKey0;
	}

	public static int GetSdkKey7FlightKey1()
	{
		return SdkKey7FlightKey1;
	}

	public static int GetSdkKey7FlightKey2()
	{
		return SdkKey7FlightKey2;
	}

	public static int GetSdkKey8FlightKey0()
	{
		return SdkKey8FlightKey0;
	}

	public static int GetSdkKey8FlightKey1()
	{
		return SdkKey8FlightKey1;
	}

	public static int GetSdkKey8FlightKey2()
	{
		return SdkKey8FlightKey2;
	}

	public static int GetSdkKey9FlightKey0()
	{
		return SdkKey9FlightKey0;
	}

	public static int GetSdkKey9FlightKey1()
	{
		return SdkKey9FlightKey1;
	}

	public static int GetSdkKey9FlightKey2()
	{
		return SdkKey9FlightKey2;
	}

	public static int GetSdkKeyLeftFlightKey0()
	{
		return SdkKeyLeftFlightKey0;
	}

	public static int GetSdkKeyLeftFlightKey1()
	{
		return SdkKeyLeftFlightKey1;
	}

	public static int GetSdkKeyLeftFlightKey2()
	{
		return SdkKeyLeftFlightKey2;
	}

	public static int GetSdkKeyRightFlightKey0()
	{
		return SdkKeyRightFlightKey0;
	}

	public static int GetSdkKeyRightFlightKey1()
	{
		return SdkKeyRightFlightKey1;
	}

	public static int GetSdkKeyRightFlightKey2()
	{
		return SdkKeyRightFlightKey2;
	}

	public static int GetSdkKeyUpFlightKey0()
	{
		return SdkKeyUpFlightKey0;
	}

	public static int GetSdkKeyUpFlightKey1()
	{
		return SdkKeyUpFlightKey1;
	}

	public static int GetSdkKeyUpFlightKey2()
	{
		return SdkKeyUpFlightKey2;
	}

	public static int GetSdkKeyDownFlightKey0()
	{
		return SdkKeyDownFlightKey0;
	}

	public static int GetSdkKeyDownFlightKey1()
	{
		return SdkKeyDownFlightKey1;
	}

	public static int GetSdkKeyDownFlightKey2()
	{
		return SdkKeyDownFlightKey2;
	}

	public static int GetSdkKeyLskFlightKey0()
	{
		return SdkKeyLskFlightKey0;
	}

	public static int GetSdkKeyLskFlightKey1()
	{
		return SdkKeyLskFlightKey1;
	}

	public static int GetSdkKeyLskFlightKey2()
	{
		return SdkKeyLskFlightKey2;
	}

	public static int GetSdkKeyRskFlightKey0()
	{
		return SdkKeyRskFlightKey0;
	}

	public static int GetSdkKeyRskFlightKey1()
	{
		return SdkKeyRskFlightKey1;
	}

	public static int GetSdkKeyRskFlightKey2()
	{
		return SdkKeyRskFlightKey2;
	}

	public static int GetSdkKeyCenterFlightKey0()
	{
		return SdkKeyCenterFlightKey0;
	}

	public static int GetSdkKeyCenterFlightKey1()
	{
		return SdkKeyCenterFlightKey1;
	}

	public static int GetSdkKeyCenterFlightKey2()
	{
		return SdkKeyCenterFlightKey2;
	}

	public static int GetSdkKeyVolUpFlightKey0()
	{
		return SdkKeyVolUpFlightKey0;
	}

	public static int GetSdkKeyVolUpFlightKey1()
	{
		return SdkKeyVolUpFlightKey1;
	}

	public static int GetSdkKeyVolUpFlightKey2()
	{
		return SdkKeyVolUpFlightKey2;
	}

	public static int GetSdkKeyVolDownFlightKey0()
	{
		return SdkKeyVolDownFlightKey0;
	}

	public static int GetSdkKeyVolDownFlightKey1()
	{
		return SdkKeyVolDownFlightKey1;
	}

	public static int GetSdkKeyVolDownFlightKey2()
	{
		return SdkKeyVolDownFlightKey2;
	}

	public static int GetSdkKeyMenuFlightKey0()
	{
		return SdkKeyMenuFlightKey0;
	}

	public static int GetSdkKeyMenuFlightKey1()
	{
		return SdkKeyMenuFlightKey1;
	}

	public static int GetSdkKeyMenuFlightKey2()
	{
		return SdkKeyMenuFlightKey2;
	}

	public static int GetSdkKeyBackFlightKey0()
	{
		return SdkKeyBackFlightKey0;
	}

	public static int GetSdkKeyBackFlightKey1()
	{
		return SdkKeyBackFlightKey1;
	}

	public static int GetSdkKeyBackFlightKey2()
	{
		return SdkKeyBackFlightKey2;
	}

	public static int GetSdkKeyClearFlightKey0()
	{
		return SdkKeyClearFlightKey0;
	}

	public static int GetSdkKeyClearFlightKey1()
	{
		return SdkKeyClearFlightKey1;
	}

	public static int GetSdkKeyClearFlightKey2()
	{
		return SdkKeyClearFlightKey2;
	}

	public static int GetHardwareManagerPlatformID()
	{
		return HardwareManagerPlatformID;
	}

	public static int GetHardwareManagerOperatorID()
	{
		return HardwareManagerOperatorID;
	}

	public static int GetMdmDeviceID()
	{
		return MdmDeviceID;
	}

	public static int GetHdMgrID()
	{
		return HdMgrID;
	}

	public static int GetPlatformID()
	{
		return PlatformID;
	}

	public static int GetFreeHeapAfterMaxImage()
	{
		return FreeHeapAfterMaxImage;
	}

	public static int GetHeap()
	{
		return Heap;
	}

	public static int GetMaxAllocatedHeap()
	{
		return MaxAllocatedHeap;
	}

	public static int GetMaxAllocatedHeapAfterImage()
	{
		return MaxAllocatedHeapAfterImage;
	}

	public static int GetMaxImageSizeXxXFullyUsedMemory()
	{
		return MaxImageSizeXxXFullyUsedMemory;
	}

	public static int GetMaxImageSizeXxXWithFreeMemory()
	{
		return MaxImageSizeXxXWithFreeMemory;
	}

	public static int GetMaxNbImageSizeXxX()
	{
		return MaxNbImageSizeXxX;
	}

	public static int GetMemUsedMutableImg128x128()
	{
		return MemUsedMutableImg128x128;
	}

	public static int GetMemUsedMutableImg64x64()
	{
		return MemUsedMutableImg64x64;
	}

	public static int GetMemUsedPalettizedImg128x128()
	{
		return MemUsedPalettizedImg128x128;
	}

	public static int GetMemUsedPalettizedImg64x64()
	{
		return MemUsedPalettizedImg64x64;
	}

	// Allocates an array filled with new instances
	public static SpecConstants[] InstArraySpecConstants(int size)
	{
		// A negative size throws NegativeArraySizeException, and 0 returns an empty array. Each
		// slot holds its own new instance, never a shared one or null.
		SpecConstants[] array = new SpecConstants[size];
		// The loop bound matches the array length, so every index gets filled.
		for (int i = 0; i < size; i++)
		{
			array[i] = new SpecConstants();
		}
		return array;
	}

	/**
	 * Builds a rectangular size by size2 grid in which every cell is a distinct new instance. If
	 * size2 is 0, each row is an empty array, not null.
	 */
	public static SpecConstants[][] InstArraySpecConstants(int size, int size2)
	{
		SpecConstants[][] array = new SpecConstants[size][];
		for (int i = 0; i < size; i++)
		{
			array[i] = new SpecConstants[size2];
			// The inner array is allocated before this loop runs, so each row exists even when
			// size2 is 0.
			for (int j = 0; j < size2; j++)
			{
				array[i][j] = new SpecConstants();
			}
		}
		return array;
	}

	/**
	 * Fills all size * size2 * size3 cells, so a call with 10, 10, 10 creates 1000 objects. A
	 * negative value in any dimension throws.
	 */
	public static SpecConstants[][][] InstArraySpecConstants(int size, int size2, int size3)
	{
		SpecConstants[][][] array = new SpecConstants[size][][];
		for (int i = 0; i < size; i++)
		{
			array[i] = new SpecConstants[size2][];
			for (int j = 0; j < size2; j++)
			{
				// Allocated before its loop, so an empty size3 still gives a non-null innermost
				// array.
				array[i][j] = new SpecConstants[size3];
				for (int k = 0; k < size3; k++)
				{
					array[i][j][k] = new SpecConstants();
				}
			}
		}
		return array;
	}

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (PSP)
    // ***************************************************************************************************************************
    public static final int DisplayWidth = 320; // Number of physical pixels on the width of the device.  Also the width of the screen scissor region.
    public static final int DisplayHeight = 480; // Number of physical pixels on the height of the device.  Also the height of the screen scissor region.

    /**
     * -1 is the only negative display metric here. Anything that divides or scales by it sees a
     * negative number.
     */
    public static final int Dpi = -1; // Number of pixels per inch

    public static final int StatusBarHeight = 0; // Height in pixels of the offscreen pixels not available to the device
    public static final int BrewAnnunciatorBarHeight = 0; // Height in pixels of the annunciator bar available in BREW, removed on all other platforms (Everything except BREW)
    public static final int UpperBarInGameHeight = 0; // Height in pixels of the upper bar (ie: stars + coins) canvas available in game
    /**
     * Computed once at class initialisation. With the values here it is 480 - 0 = 480, and it
     * follows any change to DisplayHeight or BrewAnnunciatorBarHeight.
     */
    public static final int UsedHeight = DisplayHeight - BrewAnnunciatorBarHeight; // The used screen heigth in pixels
    /**
     * Follows DisplayWidth, giving 320 here.
     */
    public static final int UsedWidth = DisplayWidth; // The used screen width in pixels

    /**
     * Canvas width and height are both 0, unlike DisplayWidth and DisplayHeight.
     */
    public static final int CanvasHeight = 0; // Canvas Height
    public static final int CanvasWidth = 0; // Canvas Width

    /**
     * 256 levels covers alpha values 0 through 255, which fit in one byte.
     */
    public static final int AlphaLevel = 256; // Number of alpha level available

    /**
     * At 2 bytes per pixel, a 320x480 display takes 320 * 480 * 2 = 307200 bytes.
     */
    public static final int BytesByPixel = 2; // Number of bytes saved into memory for each pixel
    public static final int BytesByPixelMutable = 0; // Number of bytes saved into memory for each pixel modified by a touch
    public static final int BytesByPixelPalettized = 0; // Number of bytes saved into memory for each palettized pixel

    /**
     * 9999 is a different value from the 99999 and 99998 used by the keys below, and
     * FlightKeyCodeFire holds the same value. Keep the two in step when either one changes.
     */
    public static final int KeyCodeFire = 9999; // FLIGHT key code returned by the FIRE user event

    /**
     * Most key codes in this block share 99999, including KeyCodeRightSoftkey. Equality tests
     * cannot tell these keys apart, and only one of them can appear as a case label in any single
     * switch.
     */
    public static final int KeyCodeClamshell1 = 99999; // FLIGHT key code returned by the phone removed from the user hand event
    public static final int KeyCodeClamshell2 = 99999; // FLIGHT key code returned by the phone removed from the user hand event
    public static final int KeyCodeClamshell3 = 99999; // FLIGHT key code returned by the phone removed from the user hand event
    public static final int KeyCodeLeftSoftkey = 99998; // FLIGHT key code returned by the Left action softkey
    public static final int KeyCodeRightSoftkey = 99999; // FLIGHT key code returned by the Right action softkey
    public static final int KeyCodeSend = 99999; // FLIGHT key code returned by the Send softkey
    public static final int KeyCodeEnd = 99999; // FLIGHT key code returned by the End softkey
    public static final int KeyCodeBackspace = 99999; // FLIGHT key code returned by the Backspace softkey
    public static final int KeyCodeCaps = 99999; // FLIGHT key code returned by the Caps softkey
    public static final int KeyCodeAlt = 99998; // FLIGHT key code returned by the Alt softkey
    public static final int KeyCodeSymbol = 99999; // FLIGHT key code returned by the Symbol softkey
    public static final int KeyCodeShift = 99999; // FLIGHT key code returned by the Shift softkey
    public static final int KeyCodeLShift = 99999; // FLIGHT key code returned by the Left Shift softkey
    public static final int KeyCodeRShift = 99999; // FLIGHT key code returned by the Right Shift softkey
    /**
     * 32 is the ASCII space character.
     */
    public static final int KeyCodeSpace = 32; // FLIGHT key code returned by the Space bar softkey
    public static final int KeyCodeEnter = 99999; // FLIGHT key code returned by the Enter key
    public static final int KeyCodeVolumeUp = 99999; // FLIGHT key code returned by the Volume Up button
    public static final int KeyCodeVolumeDown = 99999; // FLIGHT key code returned by the Volume Down button
    /**
     * Derived from KeyCodeLeftSoftkey, so it is 99998, which also equals KeyCodeAlt and
     * FlightKeyCodeLeftSoftkey. An event matching one of these matches all three, and a switch
     * that used more than one of them as case labels would not compile because of duplicate
     * labels.
     */
    public static final int KeyCodeAccept = KeyCodeLeftSoftkey; // FLIGHT key code returned by the accept key
    public static final int KeyCodeDecline = 99999; // FLIGHT key code returned by the decline key
    public static final int KeyCodeUnused1 = 99999; // FLIGHT key code returned by the Unused 1 key
    public static final int KeyCodeMediaPlayer = 99999; // FLIGHT key code returned by the media player key
    public static final int KeyCodeRight = 99999; // FLIGHT key code returned by the right key
    /**
     * A char literal widened to int, so this is 42, the ASCII code of '*'.
     */
    public static final int KeyCodeStar = '*'; // FLIGHT key code returned by the Star key 
    /**
     * A char literal widened to int, so this is 35, the ASCII code of '#'.
     */
    public static final int KeyCodePound = '#'; // FLIGHT key code returned by the Pound key 
    public static final int KeyCodeBack = 99999; // FLIGHT key code returned by the Back key 
    public static final int KeyCodeMenu = 99999; // FLIGHT key code returned by the Menu key 
    public static final int KeyCodeWheelUp = 99999; // FLIGHT key code returned by the wheel up key 
    public static final int KeyCodeWheelDown = 99999; // FLIGHT key code returned by the wheel down key 
    public static final int KeyCodeWheelClick = 99999; // FLIGHT key code returned by the wheel click key 
    /**
     * -1, unlike the 99999 used for the key codes.
     */
    public static final int WinKeyReservedVirtualCode = -1; // Winkey reserved virtual code for the platform

    /**
     * Follows DisplayWidth (320) rather than holding its own literal.
     */
    public static final int SDK15ScreenWidth = DisplayWidth; // Screen width returned by the SIS_GetAvailableWidth native function (SDK 1.5)
    /**
     * Follows DisplayHeight (480) rather than holding its own literal.
     */
    public static final int SDK15ScreenHeight = DisplayHeight; // Screen height returned by the SIS_GetAvailableHeight native function (SDK 1.5)
    /**
     * At most 10, per the description.
     */
    public static final int SDK15MaxRecords = 10; // Maximum number of different sound that can be played simultaneously (SDK 1.5)
    /**
     * 100 is the maximum volume.
     */
    public static final int SDK15MaxSoundVolume = 100; // Maximum volume supported by the sound mixer (SDK 1.5)
    /**
     * 500 ms.
     */
    public static final int SDK15KeyReleasedEmulationDelay = 500;// Emulator only - delay in milliseconds for the emulation of key released used by automatic repeat (SDK 1.5)

    // Macro used to initialize the SdkKeyHandler structure (SDK1.5) with ASCII values
    // key code definition
    public static final int SDK15FN0KeyCode = -1024;
    public static final int SDK15FN1KeyCode = -1024;
    public static final int SDK15FN2KeyCode = -1024;
    public static final int SDK15FN3KeyCode = -1024;
    public static final int SDK15FN4KeyCode = -1024;
    public static final int SDK15FN5KeyCode = -1024;
    public static final int SDK15FN6KeyCode = -1024;
    public static final int SDK15FN7KeyCode = -1024;
    public static final int SDK15FN8KeyCode = -1024;
    public static final int SDK15FN9KeyCode = -1024;
    public static final int SDK15StarKeyAlternateCode = -1024;
    public static final int SDK15PoundKeyAlternateCode = -1024;
    public static final int SDK15Key0AlternateCode = -1024;
    public static final int SDK15Key1AlternateCode = -1024;
    public static final int SDK15Key2AlternateCode = -1024;
    public static final int SDK15Key3AlternateCode = -1024;
    public static final int SDK15Key4AlternateCode = -1024;
    public static final int SDK15Key5AlternateCode = -1024;
    public static final int SDK15Key6AlternateCode = -1024;
    public static final int SDK15Key7AlternateCode = -1024;
    public static final int SDK15Key8AlternateCode = -1024;
    public static final int SDK15Key9AlternateCode = -1024;

    /**
     * All the Force values in this block share 99999.
     */
    public static final int SDK15ForceFN0KeyCode = 99999;
    public static final int SDK15ForceFN1KeyCode = 99999;
    public static final int SDK15ForceFN2KeyCode = 99999;
    public static final int SDK15ForceFN3KeyCode = 99999;
    public static final int SDK15ForceFN4KeyCode = 99999;
    public static final int SDK15ForceFN5KeyCode = 99999;
    public static final int SDK15ForceFN6KeyCode = 99999;
    public static final int SDK15ForceFN7KeyCode = 99999;
    public static final int SDK15ForceFN8KeyCode = 99999;
    public static final int SDK15ForceFN9KeyCode = 99999;
    public static final int SDK15ForceStarKeyAlternateCode = 99999;
    public static final int SDK15ForcePoundKeyAlternateCode = 99999;
    public static final int SDK15ForceKey0AlternateCode = 99999;
    public static final int SDK15ForceKey1AlternateCode = 99999;
    public static final int SDK15ForceKey2AlternateCode = 99999;
    public static final int SDK15ForceKey3AlternateCode = 99999;
    public static final int SDK15ForceKey4AlternateCode = 99999;
    public static final int SDK15ForceKey5AlternateCode = 99999;
    public static final int SDK15ForceKey6AlternateCode = 99999;
    public static final int SDK15ForceKey7AlternateCode = 99999;
    public static final int SDK15ForceKey8AlternateCode = 99999;
    public static final int SDK15ForceKey9AlternateCode = 99999;

    public static final int SDK15WatchdogExtraTime = 0; // Emulator only - extra time in seconds for the watchdog functionality (SDK 1.5)
    // Emulator only - multiplier for vibration duration, 1 for no change, 0 to disable
    public static final int SDK15VibrationDurationMultiplier = 1;

    // Emulator only (SDK 1.5)
    // Delay in milliseconds for the emulation of key released used by automatic repeat
    // 500 minimum value to disable remote control. Keep that 0 for physical platform
    // VERY FLEXIBLE PARAMETERS ALLOWING TO MODIFY THE EMULATED PHONE CHARACTERISTIC WITHOUT CHAGING SPEC CONSTANT VALUE
    public static final int SDK15ForceKeyReleasedEmulationDelay = 0;
    public static final int SDK15ForceScreenWidth = 99999;
    public static final int SDK15ForceScreenHeight = 99999;
    /**
     * Matches SDK15MaxSoundVolume (100) but is a separate literal.
     */
    public static final int SDK15ForceMaxSoundVolume = 100;
    public static final int SDK15ForceMaxRecords = 99999;
    public static final int SDK15ForceWatchdogExtraTime = 0;
    public static final int SDK15ForceVibrationDurationMultiplier = 1;


    /**
     * Every SdkKey*FlightKey* entry is 0, which differs from every KeyCode value defined above.
     * The "most likely value" notes describe suggestions, not the current setting.
     */
    public static final int SdkKey0FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey0FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey0FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey1FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey1FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey1FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey2FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey2FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey2FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey3FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey3FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey3FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey4FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey4FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey4FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey5FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey5FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey5FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey6FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey6FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey6FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey7FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey7FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey7FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey8FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey8FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey8FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKey9FlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKey9FlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKey9FlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyLeftFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyLeftFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyLeftFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyRightFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyRightFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyRightFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyUpFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyUpFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyUpFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyDownFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyDownFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyDownFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyLskFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyLskFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyLskFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyRskFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyRskFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyRskFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyCenterFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyCenterFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyCenterFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyStarFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyStarFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyStarFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyPoundFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyPoundFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyPoundFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyVolUpFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyVolUpFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyVolUpFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyVolDownFlightKey0 = 0; // One of the most likely value is "KeyCodeFire"
    public static final int SdkKeyVolDownFlightKey1 = 0; // One of the most likely value is "KeyCodeLeftSoftkey"
    public static final int SdkKeyVolDownFlightKey2 = 0; // One of the most likely value is "KeyCodeRightSoftkey"

    public static final int SdkKeyMenuFlightKey0 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyMenuFlightKey1 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyMenuFlightKey2 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"

    public static final int SdkKeyBackFlightKey0 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyBackFlightKey1 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyBackFlightKey2 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"

    public static final int SdkKeyClearFlightKey0 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyClearFlightKey1 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"
    public static final int SdkKeyClearFlightKey2 = 0; // Software key in v3. One of the most likely value is "KeyCodeFire", "KeyCodeLeftSoftkey" or "KeyCodeRightSoftkey"

    public static final int StartedSoundTimeShortWav = 0; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (short wav)
    /**
     * This and the six entries below copy StartedSoundTimeShortWav, so editing that one value
     * changes all eight delays together. Give an entry its own literal to tune it separately.
     */
    public static final int StartedSoundTimeLongWav = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (long wav)
    public static final int StartedSoundTimeShortMid = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (short mid)
    public static final int StartedSoundTimeLongMid = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (long mid)
    public static final int StartedSoundTimeShortQcp = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (short qcp)
    public static final int StartedSoundTimeLongQcp = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (long qcp)
    public static final int StartedSoundTimeShortAmr = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (short amr)
    public static final int StartedSoundTimeLongAmr = StartedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayStartedSoundEffect & actual sound emission on wireless device (long amr)

    public static final int PrefetchedSoundTimeShortWav = 0; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (short wav)
    /**
     * This and the six entries below copy PrefetchedSoundTimeShortWav, so all eight delays move
     * together until an entry gets its own literal.
     */
    public static final int PrefetchedSoundTimeLongWav = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (long wav)
    public static final int PrefetchedSoundTimeShortMid = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (short mid)
    public static final int PrefetchedSoundTimeLongMid = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (long mid)
    public static final int PrefetchedSoundTimeShortQcp = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (short qcp)
    public static final int PrefetchedSoundTimeLongQcp = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (long qcp)
    public static final int PrefetchedSoundTimeShortAmr = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (short amr)
    public static final int PrefetchedSoundTimeLongAmr = PrefetchedSoundTimeShortWav; // Emulator only - delay (ms) between SPR_PlayPrefetchedSoundEffect & actual sound emission on wireless device (long amr)

    public static final int TimeToWaitBeforeStopSound = 0; // Time in ms to wait before really stopping a sound after the call to stopAt. If it's not enough, then the glitches & terminated (2nd part) problems will come up again.
    public static final int TimeToWaitBeforePlayingAnotherVibration = 0; // Time in ms to wait between 2 calls to play vibration. If the vibration is not already started, then the second sound is ignored

    // Time in ms to wait for the sound to be canceled. If not enough, you can have ghost play sounds. To bigger, you will lose the real play
    public static final int SprintAPIPlaySoundDefectiveDurationAfterInterrupt = 0;

    /**
     * 22050 samples per second.
     */
    public static final int BrewMixerDeviceBitRate = 22050;
    /**
     * A 10 ms sleep caps the polling at roughly one hundred passes a second.
     */
    public static final int EventThreadSleepTime = 10; // Sleep time of the event thread (pooling)
    /**
     * 100 ms per paused iteration allows at most about ten iterations a second while paused.
     */
    public static final int MainLoopPausedSleepTime = 100; // Sleep time of the main loop when the game loop is paused (when FlightPause(false) was called)
    /**
     * A 10 ms sleep caps the GUI thread at roughly one hundred passes a second.
     */
    public static final int UiThreadSleepTime = 10; // Sleep time of the GUI thread
    public static final int ForcePeriodicInvalidateTime = 0;
    /**
     * 0 adds no sleep to each main loop iteration.
     */
    public static final int MainLoopSleepTime = 0; // Sleep time of the main loop at each iteration.
    /**
     * Copies EventThreadSleepTime, so it is 10 ms here and changes whenever the event thread sleep
     * changes.
     */
    public static final int YieldDefectiveMainLoopSleepDuration = EventThreadSleepTime; // Sleep time of the main loop when a defective FlightYieldThread() was called
    /**
     * -1 is the only negative value in the timing group.
     */
    public static final int FlightFrameLimiterMaxFps = -1; // Max number of frames per second
    /**
     * -1 is the only negative value in the timing group.
     */
    public static final int IdleOnTimeoutTime = -1; // Timeout in ms to go idle (to go prompt a game) when game was not closed properly (pulled the battery on the platform for instance). For BREW only.
    /**
     * 100 percent.
     */
    public static final int SetNativeVolumePctValue = 100; // The percent of the phone volume from which we enable the clipping prevention in the audio mixer
    /**
     * Per its description, 1000 ms for 1000 ms of data makes consumption one-to-one with real
     * time.
     */
    public static final int PcmOSConsumptionSpeedFor1000msOfData = 1000; // Time taken by the OS to consume 1000ms of data when this data is smaller than a certain number of bytes

    public static final int TimeDelayBeforeExitOnFlipClose = 0; // Delay before exiting when the phone is closed
    /**
     * 100 is the value this ratio holds here.
     */
    public static final int SystemVSRealTimeRatio = 100; // System time vs real time ratio
    public static final int InvalidTimeIntervalHigherBound = 0;
    public static final int InvalidTimeIntervalLowerBound = 0;

    public static final int MaxPrefetchedSoundsLongWav = 0; // Max number of prefetched sounds with 2 seconds long duration (wav)
    /**
     * All seven entries below copy MaxPrefetchedSoundsLongWav, so short and long limits for every
     * format are currently the same value, 0.
     */
    public static final int MaxPrefetchedSoundsLongMid = MaxPrefetchedSoundsLongWav; // Max number of prefetched sounds with 2 seconds long duration (mid)
    public static final int MaxPrefetchedSoundsLongQcp = MaxPrefetchedSoundsLongWav; // Max number of prefetched sounds with 2 seconds long duration (qcp)
    public static final int MaxPrefetchedSoundsLongAmr = MaxPrefetchedSoundsLongWav; // Max number of prefetched sounds with 2 seconds long duration (amr)
    public static final int MaxPrefetchedSoundsShortWav = MaxPrefetchedSoundsLongWav;// Max number of prefetched sounds with 0.2 second long duration (wav)
    public static final int MaxPrefetchedSoundsShortMid = MaxPrefetchedSoundsLongWav;// Max number of prefetched sounds with 0.2 second long duration (mid)
    public static final int MaxPrefetchedSoundsShortQcp = MaxPrefetchedSoundsLongWav;// Max number of prefetched sounds with 0.2 second long duration (qcp)
    public static final int MaxPrefetchedSoundsShortAmr = MaxPrefetchedSoundsLongWav;// Max number of prefetched sounds with 0.2 second long duration (amr)
    public static final int RSMaxSize = 0; // Maximum size of a resource (or subresource)
    public static final int RSMaxNumber = 0; // Maximum number of resource file load via RS_Init
    /**
     * 16 * 1024 * 1024 = 16777216 bytes. This is a constant int expression, so it is evaluated at
     * compile time and is well within int range.
     */
    public static final int UsableHeap = 16 * 1024 * 1024; // Number of bytes available to allocate
    /**
     * The ten memory and image figures that follow are all 0.
     */
    public static final int MaxAllocatedHeap = 0;
    public static final int MaxAllocatedHeapAfterImage = 0;
    public static final int MaxImageSizeXxXFullyUsedMemory = 0;
    public static final int MaxImageSizeXxXWithFreeMemory = 0;
    public static final int MaxNbImageSizeXxX = 0;
    public static final int MemUsedMutableImg128x128 = 0;
    public static final int MemUsedMutableImg64x64 = 0;
    public static final int MemUsedPalettizedImg128x128 = 0;
    public static final int MemUsedPalettizedImg64x64 = 0;
    public static final int SmallSysFont = 0; // Small system font height on the screen
    public static final int MediumSysFont = 0; // Medium system font height on the screen
    public static final int LargeSysFont = 0; // Large system font height on the screen
    public static final int RunTimePngArraySize = 0; // Number of DateAndImage stored into the PngGenerator manager
    /**
     * Per its description, 1 leaves the requested vibration time unchanged.
     */
    public static final int VibrationDivisiveFactor = 1; // The vibration time will be devided by this factor. If it is 1000 it means the user asked a vibration of 1000ms, the vibration will be only 1ms.
    public static final int VibrationHardwareId = 0;

    // *** Input management
    public static final int NbTouchDetected = 5; // Number of touch event gathered in memory for each panel iteration (Default + quick enhancement after call to MD_GetNbBufferedTouchEvent)

    // Virtual DPAD
    public static final int DisplayWidthWithoutVirtualDPAD = 0; // Number of physical pixels on the width of the device available in Flight (The VDPad is not user)
    public static final int DisplayHeightWithoutVirtualDPAD = 0; // Number of physical pixels on the height of the device available in Flight (The VDPad is not user)
    public static final int VDPadWidth = 0; // Width of the Virtual DPAD image used for warning the user
    public static final int VDPadHeight = 0; // Height of the Virtual DPAD image used for warning the user

    // Full screen
    public static final int FullScreenWidth = DisplayWidth; // Number of physical pixels on the width of the device available in Flight (Annunciator bar is erased and the VDPad is not user)
    /**
     * Equals DisplayHeight (480). Unlike UsedHeight, it does not subtract
     * BrewAnnunciatorBarHeight.
     */
    public static final int FullScreenHeight = DisplayHeight; // Number of physical pixels on the height of the device available in Flight (Annunciator bar is erased and the VDPad is not user)

    //better gfx
    public static final int LinpackCPUScore = 0;
    public static final int MaxTextureHeight = 0;
    public static final int MaxTextureWidth = 0;
    public static final int VideoMemory = 0;
    public static final int KtexelsPerSecond = 0;
    public static final int TrianglesPerSecond = 0;
    public static final int MaxSpriteCropDimension = 0;
    public static final int NumberOfTextureUnits = 0;
    public static final int MaxLights = 0;
    public static final int MaxViewportDimension = 0;
    public static final int MaxTextureDimension = 0;
    public static final int MaxTransformsPerVertex = 0;

    //mix
    public static final int MixerBufferSize = 2048;
    /**
     * Per the description, work is divided by this ratio. With 1000, a work value of 2048 * 1000
     * divided by 1000 comes back as 2048, leaving it unscaled.
     */
    public static final int MixerSamplingRateCorrectionRatio = 1000; // In order to be able to use fixed point calculation, this value will be use like this inside the IPCM work : Work by / MixerSamplingRateCorrectionRatio

    /**
     * 60 * 1000 = 60000 ms, which is one minute.
     */
    public static final int InactivityTimeoutMs = 60 * 1000; // The timeout value in ms before the screensaver/termination is activated on an inactive device
    public static final int NumberOfThreads = 0; // Number of thread created in the Flight program
    /**
     * 25000 ms is 25 seconds.
     */
    public static final int NetworkTimeOutLimit = 25000;          // in ms. Time to wait for the data to be transfered before timing out.
    /**
     * 10240000 bytes is 10000 KiB, since 10240000 / 1024 = 10000.
     */
    public static final int MaxGameSize = 10240000; // Max number of bytes for the game to not popup a warning when going in the game or downloading (if applicable)
    public static final int HadesDeviceID = 0; // Hades: Unique product id
    /**
     * The only non-zero value in this group of IDs.
     */
    public static final int HadesCarrierID = 6; // Hades: Unique carrier id
    /**
     * These three repeat KeyCodeFire, KeyCodeLeftSoftkey and KeyCodeRightSoftkey as separate
     * literals rather than references, so editing one group leaves the other unchanged.
     */
    public static final int FlightKeyCodeFire = 9999; // FLIGHT key code returned by the FIRE user event
    public static final int FlightKeyCodeLeftSoftkey = 99998; // FLIGHT key code returned by the Left action softkey
    public static final int FlightKeyCodeRightSoftkey = 99999; // FLIGHT key code returned by the Right action softkey
    /**
     * 1000000 fits easily within int range.
     */
    public static final int FlightTargetID = 1000000; // FLIGHT target ID of the platform

    // ***************************************************************************************************************************

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (IPHONE)
    // ***************************************************************************************************************************
    public static final int Neocore3DScore = 0;
    /**
     * Every benchmark score and memory figure in this group is 0.
     */
    public static final int JBenchmark1Rating = 0;          // Global score of the JBenchmark1 benchmark
    public static final int JBenchmark12DShapesScore = 0;   // Score of the JBenchmark1 benchmark for the 2DShapes category (Splashscreen)
    public static final int JBenchmark13DShapesScore = 0;   // Score of the JBenchmark1 benchmark for the 3DShapes category (Splahscreen)
    public static final int JBenchmark1AnimationScore = 0;  // Score of the JBenchmark1 benchmark for the Animation category (Character selection)
    public static final int JBenchmark1TextScore = 0;       // Score of the JBenchmark1 benchmark for the Text category (Splashscreen)
    public static final int JBenchmark1FillRateScore = 0;   // Score of the JBenchmark1 benchmark for the Fill Rate category (Menu scene)
    public static final int JBenchmark1FreeMemory = 0;      // Free memory reported by the JBenchmark1 benchmark
    public static final int JBenchmark1TotalMemory = 0;     // Allocated memory reported by the JBenchmark1 benchmark
    public static final int JBenchmark3DRatingHigh = 0;     // 3D rating high (360x640) of the JBenchmark3 benchmark
    public static final int JBenchmark3DRatingLow = 0;      // 3D rating low (320x480) of the JBenchmark3 benchmark
    public static final int MasterVolumeScaleFactor = 0;    // Scale factor to be applied to the MT_Volume global master volume
    // ***************************************************************************************************************************

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (BREW)
    // ***************************************************************************************************************************
    public static final int HardwareManagerPlatformID = 0; // Unique platform ID of the product
    /**
     * 9999 is the same number as KeyCodeFire but belongs to a different domain; the two should not
     * be compared.
     */
    public static final int HardwareManagerOperatorID = 9999; // Unique operator ID of the product

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (PSO)
    // ***************************************************************************************************************************
    public static final int MdmDeviceID = 0; // Unique device ID provided to the MDM functionality
    // ***************************************************************************************************************************

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (HDMGR)
    // ***************************************************************************************************************************
    public static final int HdMgrID = 0; // Unique HDMGR functionality ID

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (ANDROID)
    // ***************************************************************************************************************************
    public static final int AndroidApiLevel = 8; // Android API level
    public static final int AndroidNDKApiLevel = 8; // Android native code level

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (ANDROID)
    // ***************************************************************************************************************************
    public static final int ScreenSizeJadWidthOverride = 0; // Java application size
    public static final int ScreenSizeJadHeightOverride = 0; // Java application size

    // ***************************************************************************************************************************
    // SPEC CONSTANTS (OTHER)
    // ***************************************************************************************************************************
    public static final int Heap = 0; // Size of the heap provided by the platform to Flight
    public static final int FreeHeapAfterMaxImage = 0;
    public static final int PlatformID = 0;
}
