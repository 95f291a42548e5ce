/*
 * Classifies and compares hands of card bytes whose rank is card / 4. sort puts a hand in
 * ascending order, classify names its combination, and beats takes two hands with their classify
 * codes and says whether the first beats the second. Both rely on ascending order, since they
 * compare neighbouring cards and fixed indices.
 */
package unnamed;

public final class CardRules {
	// A card's rank is card / 4: 3, 4, 5, 6, 7, 8, 9, 10, J, Q, K, A, Heo.

	public static void sort(byte[] b) {
		for (int i = 0; i < b.length - 1; i++) {
			for (int j = i + 1; j < b.length; j++) {
				if (b[i] > b[j]) {
					byte t = b[i];
					b[i] = b[j];
					b[j] = t;
				}
			}
		}
	}

	// -1 không hợp lệ, 0 rác, 1 sảnh, 2 đôi, 3 ba, 4 ba đôi thông, 5 bốn đôi thông, 6 tứ quý
	public static byte classify(byte[] b) {
		// Input must be sorted. Pair runs (6 or 8 cards) need each odd index to match the previous
		// rank and each even index to be one rank higher, e.g. ranks 0,0,1,1,2,2. A straight is
		// three or more consecutive ranks not ending at rank 12, so ranks 10,11,12 are rejected.
		// An empty array returns -1.
		if (b.length == 1)
			return 0;
		if (b.length == 2 && b[0] / 4 == b[1] / 4)
			return 2;

		if (b.length == 3 && b[0] / 4 == b[1] / 4 && b[1] / 4 == b[2] / 4)
			return 3;

		if (b.length == 6) {
			for (int i = 1; i < b.length; i++) {
				boolean res = true;
				if (i % 2 == 1 && b[i - 1] / 4 != b[i] / 4) {
					res = false;
				}
				if (i % 2 == 0 && b[i - 1] / 4 != b[i] / 4 - 1) {
					res = false;
				}
				if (!res) {
					break;
				}
				if (i == b.length - 1) {
					return 4;
				}
			}
		}

		if (b.length == 8) {
			for (int i = 1; i < b.length; i++) {
				boolean res = true;
				if (i % 2 == 1 && b[i - 1] / 4 != b[i] / 4) {
					res = false;
				}
				if (i % 2 == 0 && b[i - 1] / 4 != b[i] / 4 - 1) {
					res = false;
				}
				if (!res) {
					break;
				}
				if (i == b.length - 1) {
					return 5;
				}
			}
		}


		if (b.length == 4 && b[0] / 4 == b[1] / 4 && b[1] / 4 == b[2] / 4 && b[2] / 4 == b[3] / 4)
			return 6;

		if (b.length >= 3) {
			boolean res = true;
			for (int i = 1; i < b.length; i++) {
				if (b[i - 1] / 4 != b[i] / 4 - 1) {
					res = false;
					break;
				}
			}
			if (b[b.length - 1] / 4 == 12) {
				res = false;
			}

			if (res) {
				return 1;
			}
		}



		return -1;
	}

	/**
	 * Same-type plays compare the last card byte of each sorted hand, so between equal ranks the
	 * larger card % 4 wins.
	 */
	public static boolean beats(byte[] a, byte at, byte[] b, byte bt) {
		switch (bt) {
		// An unrecognised set is beaten by any recognised one.
		case -1:
			if (at != -1) {
				return true;
			}
		case 0:
			if ((at == 0) && a[0] > b[0]) {
				return true;
			}
			// chặt heo
			if ((b[0] / 4 == 12) && (at == 4 || at == 5 || at == 6)) {
				return true;
			}
			break;
		case 1:
			if (at == 1 && a.length == b.length && a[a.length - 1] > b[b.length - 1]) {
				return true;
			}
			break;
		case 2:
			if (at == 2 && a[1] > b[1]) {
				return true;
			}
			// chặt đôi heo
			if (b[0] / 4 == 12 && (at == 6 || at == 5)) {
				return true;
			}
			break;
		case 3:
			if (at == 3 && a[2] > b[2]) {
				return true;
			}
			break;
		case 4:
			// && binds tighter than ||, so any four of a kind or four-pair run beats a three-pair
			// run whatever its cards.
			if (at == 4 && a[5] > b[5] || at == 6 || at == 5) {
				return true;
			}
			break;
		case 5:
			if (at == 5 && a[7] > b[7]) {
				return true;
			}
			break;
		case 6:
			if (at == 6 && a[3] > b[3] || at == 5) {
				return true;
			}
			break;
		}
		return false;
	}
}
