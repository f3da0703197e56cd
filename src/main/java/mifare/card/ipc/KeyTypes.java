package mifare.card.ipc;

/**
 * This class provide the key type list used for card
 * */
public class KeyTypes 
{	
	/**
	 * deal the key as KEY_A use
	 * */
	public static final int KEY_A = 0x00;
	
	/**
	 * deal the key as KEY_B use
	 * */
	public static final int KEY_B = 0x01;
	
	
}
