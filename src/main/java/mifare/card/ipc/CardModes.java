package mifare.card.ipc;

/**
 * this class provided the mode of card.
 * */
public class CardModes
{	
	/**
	 * mode A of card
	 * */
	public static final int MODE_A = 0x00;
	
	/**
	 * mode B of card
	 * */
	public static final int MODE_B = 0x01;
	
	/**
	 * mode C of card
	 * */
	public static final int MODE_C = 0x02;
	
}
