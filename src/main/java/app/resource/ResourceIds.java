/*
 * Keeps static tables of int ids: each styleableN array lists ids in a fixed order, and each
 * styleableNIndexK field holds the position K used to read one entry of array N, as in
 * styleableN[styleableNIndexK]. Every index field's value equals the number in its name and is
 * below the length of its array; this was checked for each field. The index fields are declared
 * before the arrays but never refer to them, so the order of initialization does not change any
 * value. Every field is public, static and not final, so any code can reassign an index, replace a
 * whole array or overwrite its elements, and every reader sees the change. The class declares no
 * methods and only supplies data.
 */
package app.resource;

/**
 * Attribute resource id arrays, each followed by the indices of its entries.
 */
public abstract class ResourceIds
{
	
	/**
	 * Indices for styleable11 run 0 through 7, one for each entry of that eight-entry array. For
	 * example, styleable11[styleable11Index3] reads the fourth entry, 2130969192. These fields are
	 * not final, so they are not constant expressions. Other classes read their current value at
	 * run time, and the fields cannot be used as switch case labels.
	 */
	public static int styleable11Index0 = 0;
	
	public static int styleable11Index1 = 1;
	
	public static int styleable11Index2 = 2;
	
	public static int styleable11Index3 = 3;
	
	public static int styleable11Index4 = 4;
	
	public static int styleable11Index5 = 5;
	
	public static int styleable11Index6 = 6;
	
	public static int styleable11Index7 = 7;
	
	/**
	 * styleable13 has three entries, so its indices stop at 2, and styleable13[styleable13Index2]
	 * reads 2130969532. If an entry were inserted at the front of styleable13, each of these
	 * fields would then read the value one place before its old target. Positions and array
	 * contents therefore have to change together.
	 */
	public static int styleable13Index0 = 0;
	
	public static int styleable13Index1 = 1;
	
	public static int styleable13Index2 = 2;
	
	/**
	 * styleable20 has nine entries, but its index fields start at 1. Position 0, which holds
	 * 16843065, has no named index here. styleable20Index8 is the last valid position and reads
	 * 2130970035.
	 */
	public static int styleable20Index1 = 1;
	
	public static int styleable20Index2 = 2;
	
	public static int styleable20Index3 = 3;
	
	public static int styleable20Index4 = 4;
	
	public static int styleable20Index5 = 5;
	
	public static int styleable20Index6 = 6;
	
	public static int styleable20Index7 = 7;
	
	public static int styleable20Index8 = 8;
	
	/**
	 * The styleable23 indices cover positions 0 through 20 of a 22-entry array.
	 * styleable23[styleable23Index20] reads 2130969804, and the final entry, 2130969807 at
	 * position 21, has no field.
	 */
	public static int styleable23Index0 = 0;
	
	public static int styleable23Index1 = 1;
	
	public static int styleable23Index2 = 2;
	
	public static int styleable23Index3 = 3;
	
	public static int styleable23Index4 = 4;
	
	public static int styleable23Index5 = 5;
	
	public static int styleable23Index6 = 6;
	
	public static int styleable23Index7 = 7;
	
	public static int styleable23Index8 = 8;
	
	public static int styleable23Index9 = 9;
	
	public static int styleable23Index10 = 10;
	
	public static int styleable23Index11 = 11;
	
	public static int styleable23Index12 = 12;
	
	public static int styleable23Index13 = 13;
	
	public static int styleable23Index14 = 14;
	
	public static int styleable23Index15 = 15;
	
	public static int styleable23Index16 = 16;
	
	public static int styleable23Index17 = 17;
	
	public static int styleable23Index18 = 18;
	
	public static int styleable23Index19 = 19;
	
	public static int styleable23Index20 = 20;
	
	/**
	 * styleable25 gets only this one index. Its value 3 selects the fourth entry of styleable25,
	 * 2130968951. It does not select 16843071, which sits at position 0.
	 */
	public static int styleable25Index3 = 3;
	
	/**
	 * styleable26 has 42 entries. Its index fields skip 2 and 38, the positions that hold 16842904
	 * and 2130969807, and styleable26Index41 names the last entry, 2130969977. Because each
	 * field's number equals its value, a gap in the names is also a gap in the positions covered.
	 */
	public static int styleable26Index0 = 0;
	
	public static int styleable26Index1 = 1;
	
	public static int styleable26Index3 = 3;
	
	public static int styleable26Index4 = 4;
	
	public static int styleable26Index5 = 5;
	
	public static int styleable26Index6 = 6;
	
	public static int styleable26Index7 = 7;
	
	public static int styleable26Index8 = 8;
	
	public static int styleable26Index9 = 9;
	
	public static int styleable26Index10 = 10;
	
	public static int styleable26Index11 = 11;
	
	public static int styleable26Index12 = 12;
	
	public static int styleable26Index13 = 13;
	
	public static int styleable26Index14 = 14;
	
	public static int styleable26Index15 = 15;
	
	public static int styleable26Index16 = 16;
	
	public static int styleable26Index17 = 17;
	
	public static int styleable26Index18 = 18;
	
	public static int styleable26Index19 = 19;
	
	public static int styleable26Index20 = 20;
	
	public static int styleable26Index21 = 21;
	
	public static int styleable26Index22 = 22;
	
	public static int styleable26Index23 = 23;
	
	public static int styleable26Index24 = 24;
	
	public static int styleable26Index25 = 25;
	
	public static int styleable26Index26 = 26;
	
	public static int styleable26Index27 = 27;
	
	public static int styleable26Index28 = 28;
	
	public static int styleable26Index29 = 29;
	
	public static int styleable26Index30 = 30;
	
	public static int styleable26Index31 = 31;
	
	public static int styleable26Index32 = 32;
	
	public static int styleable26Index33 = 33;
	
	public static int styleable26Index34 = 34;
	
	public static int styleable26Index35 = 35;
	
	public static int styleable26Index36 = 36;
	
	public static int styleable26Index37 = 37;
	
	/**
	 * Position 38 has no field. styleable26Index37 reads 2130969804 and styleable26Index39 reads
	 * 2130969814.
	 */
	public static int styleable26Index39 = 39;
	
	public static int styleable26Index40 = 40;
	
	public static int styleable26Index41 = 41;
	
	/**
	 * styleable27 has seven entries, and indices 0 through 6 cover each of them. styleable27Index4
	 * reads 2130969801.
	 */
	public static int styleable27Index0 = 0;
	
	public static int styleable27Index1 = 1;
	
	public static int styleable27Index2 = 2;
	
	public static int styleable27Index3 = 3;
	
	public static int styleable27Index4 = 4;
	
	public static int styleable27Index5 = 5;
	
	public static int styleable27Index6 = 6;
	
	/**
	 * Indices 0 to 2 for styleable28 read 2130969414, 2130969416 and 2130969417, in that order.
	 */
	public static int styleable28Index0 = 0;
	
	public static int styleable28Index1 = 1;
	
	public static int styleable28Index2 = 2;
	
	/**
	 * styleable29 has exactly two entries, so styleable29Index1 is its last valid position.
	 */
	public static int styleable29Index0 = 0;
	
	public static int styleable29Index1 = 1;
	
	/**
	 * styleable30Index1 reads 2130969610, which is also the single entry of styleable102.
	 */
	public static int styleable30Index0 = 0;
	
	public static int styleable30Index1 = 1;
	
	public static int styleable30Index2 = 2;
	
	/**
	 * styleable45 and styleable47 both start with 2130968896. So styleable45[styleable45Index0]
	 * and styleable47[styleable47Index0] give the same number from two separate arrays.
	 */
	public static int styleable45Index0 = 0;
	
	public static int styleable45Index1 = 1;
	
	/**
	 * styleable46 has 17 entries. Its index fields run 0 to 12 and then resume at 15. Positions 13
	 * and 14, which hold 2130969804 and 2130969807, have no named field.
	 */
	public static int styleable46Index0 = 0;
	
	public static int styleable46Index1 = 1;
	
	public static int styleable46Index2 = 2;
	
	public static int styleable46Index3 = 3;
	
	public static int styleable46Index4 = 4;
	
	public static int styleable46Index5 = 5;
	
	public static int styleable46Index6 = 6;
	
	public static int styleable46Index7 = 7;
	
	public static int styleable46Index8 = 8;
	
	public static int styleable46Index9 = 9;
	
	public static int styleable46Index10 = 10;
	
	public static int styleable46Index11 = 11;
	
	public static int styleable46Index12 = 12;
	
	/**
	 * styleable46Index15 reads 2130969814, and styleable46Index16 reads the last entry,
	 * 2130970056.
	 */
	public static int styleable46Index15 = 15;
	
	public static int styleable46Index16 = 16;
	
	/**
	 * styleable47 holds one entry, so 0 is its only valid index. Using any higher value on it
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int styleable47Index0 = 0;
	
	/**
	 * styleable48Index1 reads 2130969539, which is the second and last entry.
	 */
	public static int styleable48Index0 = 0;
	
	public static int styleable48Index1 = 1;
	
	/**
	 * The three styleable51 indices read 16843017, 16843264 and 2130969290, in that order.
	 */
	public static int styleable51Index0 = 0;
	
	public static int styleable51Index1 = 1;
	
	public static int styleable51Index2 = 2;
	
	/**
	 * The styleable66 indices read 2130969411 and 2130969415.
	 */
	public static int styleable66Index0 = 0;
	
	public static int styleable66Index1 = 1;
	
	/**
	 * styleable68 has four consecutive values, 2130968871 to 2130968874. Indices 0 to 3 pick them
	 * in ascending order.
	 */
	public static int styleable68Index0 = 0;
	
	public static int styleable68Index1 = 1;
	
	public static int styleable68Index2 = 2;
	
	public static int styleable68Index3 = 3;
	
	/**
	 * styleable70Index0 reads 16843296, the smallest of the three entries. Indices 1 and 2 read
	 * 2130969819 and 2130969820.
	 */
	public static int styleable70Index0 = 0;
	
	public static int styleable70Index1 = 1;
	
	public static int styleable70Index2 = 2;
	
	/**
	 * styleable71 has 21 entries. Its index fields cover 0 to 16 and then 19 and 20, skipping
	 * positions 17 and 18. Those positions hold 2130969804 and 2130969807, the same pair that has
	 * no field in styleable46.
	 */
	public static int styleable71Index0 = 0;
	
	public static int styleable71Index1 = 1;
	
	public static int styleable71Index2 = 2;
	
	public static int styleable71Index3 = 3;
	
	public static int styleable71Index4 = 4;
	
	public static int styleable71Index5 = 5;
	
	public static int styleable71Index6 = 6;
	
	public static int styleable71Index7 = 7;
	
	public static int styleable71Index8 = 8;
	
	public static int styleable71Index9 = 9;
	
	public static int styleable71Index10 = 10;
	
	public static int styleable71Index11 = 11;
	
	public static int styleable71Index12 = 12;
	
	public static int styleable71Index13 = 13;
	
	public static int styleable71Index14 = 14;
	
	public static int styleable71Index15 = 15;
	
	public static int styleable71Index16 = 16;
	
	/**
	 * styleable71Index19 and styleable71Index20 read 2130969860 and 2130969861, the last two
	 * entries of the array.
	 */
	public static int styleable71Index19 = 19;
	
	public static int styleable71Index20 = 20;
	
	/**
	 * The styleable72 indices read 2130968983, 2130969801 and 2130969823. The last two of these
	 * values also appear in styleable27, at positions 4 and 6.
	 */
	public static int styleable72Index0 = 0;
	
	public static int styleable72Index1 = 1;
	
	public static int styleable72Index2 = 2;
	
	/**
	 * styleable73 has ten entries. No field names position 0, which holds 16843277, or position 5,
	 * which holds 2130969696. The named positions are 1 to 4 and 6 to 9.
	 */
	public static int styleable73Index1 = 1;
	
	public static int styleable73Index2 = 2;
	
	public static int styleable73Index3 = 3;
	
	public static int styleable73Index4 = 4;
	
	public static int styleable73Index6 = 6;
	
	public static int styleable73Index7 = 7;
	
	public static int styleable73Index8 = 8;
	
	public static int styleable73Index9 = 9;
	
	/**
	 * Indices 0 to 9 of styleable74 cover all ten entries. Positions 0 to 3 hold 16843191 to
	 * 16843194, the same values found at positions 1 to 4 of styleable71, so equal values need a
	 * separate index field in each array.
	 */
	public static int styleable74Index0 = 0;
	
	public static int styleable74Index1 = 1;
	
	public static int styleable74Index2 = 2;
	
	public static int styleable74Index3 = 3;
	
	public static int styleable74Index4 = 4;
	
	public static int styleable74Index5 = 5;
	
	public static int styleable74Index6 = 6;
	
	public static int styleable74Index7 = 7;
	
	public static int styleable74Index8 = 8;
	
	public static int styleable74Index9 = 9;
	
	/**
	 * styleable75 has 13 entries. Its fields cover positions 0 to 7 and then 11 and 12. Positions
	 * 8, 9 and 10, which hold 2130969804, 2130969807 and 2130969854, have no named index.
	 */
	public static int styleable75Index0 = 0;
	
	public static int styleable75Index1 = 1;
	
	public static int styleable75Index2 = 2;
	
	public static int styleable75Index3 = 3;
	
	public static int styleable75Index4 = 4;
	
	public static int styleable75Index5 = 5;
	
	public static int styleable75Index6 = 6;
	
	public static int styleable75Index7 = 7;
	
	/**
	 * styleable75Index11 and styleable75Index12 read 2130969860 and 2130969861. Those two values
	 * also end styleable71 and styleable110.
	 */
	public static int styleable75Index11 = 11;
	
	public static int styleable75Index12 = 12;
	
	/**
	 * styleable76 has three entries. styleable76Index1 reads 2130968968, the one value of
	 * styleable76 that styleable78 does not contain.
	 */
	public static int styleable76Index0 = 0;
	
	public static int styleable76Index1 = 1;
	
	public static int styleable76Index2 = 2;
	
	/**
	 * styleable78 holds the first and last entries of styleable76. So styleable78Index1 reads
	 * 2130970057, while styleable76Index1 reads 2130968968.
	 */
	public static int styleable78Index0 = 0;
	
	public static int styleable78Index1 = 1;
	
	/**
	 * styleable79 holds only 2130969804 and 2130969807. Several other arrays here give that same
	 * pair no index field.
	 */
	public static int styleable79Index0 = 0;
	
	public static int styleable79Index1 = 1;
	
	/**
	 * styleable80 and styleable81 differ only at position 0, where one has 16843958 and the other
	 * 16842804. Indices 1 and 2 read the same values, 16844159 and 2130969538, in both arrays.
	 */
	public static int styleable80Index0 = 0;
	
	public static int styleable80Index1 = 1;
	
	public static int styleable80Index2 = 2;
	
	public static int styleable81Index0 = 0;
	
	public static int styleable81Index1 = 1;
	
	public static int styleable81Index2 = 2;
	
	/**
	 * styleable83 has five entries, and indices 0 to 4 name each of them. styleable83Index0 reads
	 * 2130969557 and styleable83Index4 reads 2130970003.
	 */
	public static int styleable83Index0 = 0;
	
	public static int styleable83Index1 = 1;
	
	public static int styleable83Index2 = 2;
	
	public static int styleable83Index3 = 3;
	
	public static int styleable83Index4 = 4;
	
	/**
	 * styleable102 holds a single entry, 2130969610, so its Index0 field is the only position that
	 * array accepts.
	 */
	public static int styleable102Index0 = 0;
	
	/**
	 * styleable107 also holds one entry, 2130968903, so index 0 is its only valid position.
	 */
	public static int styleable107Index0 = 0;
	
	/**
	 * Indices 0 to 9 of styleable109 cover every entry. The values jump from 2130969120 to
	 * 2130969122, but the positions stay consecutive, so styleable109Index5 reads 2130969122.
	 */
	public static int styleable109Index0 = 0;
	
	public static int styleable109Index1 = 1;
	
	public static int styleable109Index2 = 2;
	
	public static int styleable109Index3 = 3;
	
	public static int styleable109Index4 = 4;
	
	public static int styleable109Index5 = 5;
	
	public static int styleable109Index6 = 6;
	
	public static int styleable109Index7 = 7;
	
	public static int styleable109Index8 = 8;
	
	public static int styleable109Index9 = 9;
	
	/**
	 * styleable110 has 11 entries. Its fields cover 0 to 6 and then 9 and 10. Positions 7 and 8,
	 * which hold 2130969804 and 2130969807, have no named index.
	 */
	public static int styleable110Index0 = 0;
	
	public static int styleable110Index1 = 1;
	
	public static int styleable110Index2 = 2;
	
	public static int styleable110Index3 = 3;
	
	public static int styleable110Index4 = 4;
	
	public static int styleable110Index5 = 5;
	
	public static int styleable110Index6 = 6;
	
	public static int styleable110Index9 = 9;
	
	public static int styleable110Index10 = 10;
	
	/**
	 * styleable111 has 22 entries, and its fields cover every position except 1, which holds
	 * 16842788. styleable111Index0 reads 16842766 and styleable111Index21 reads 2130970034.
	 */
	public static int styleable111Index0 = 0;
	
	public static int styleable111Index2 = 2;
	
	public static int styleable111Index3 = 3;
	
	public static int styleable111Index4 = 4;
	
	public static int styleable111Index5 = 5;
	
	public static int styleable111Index6 = 6;
	
	public static int styleable111Index7 = 7;
	
	public static int styleable111Index8 = 8;
	
	public static int styleable111Index9 = 9;
	
	public static int styleable111Index10 = 10;
	
	public static int styleable111Index11 = 11;
	
	public static int styleable111Index12 = 12;
	
	public static int styleable111Index13 = 13;
	
	public static int styleable111Index14 = 14;
	
	public static int styleable111Index15 = 15;
	
	public static int styleable111Index16 = 16;
	
	public static int styleable111Index17 = 17;
	
	public static int styleable111Index18 = 18;
	
	public static int styleable111Index19 = 19;
	
	public static int styleable111Index20 = 20;
	
	public static int styleable111Index21 = 21;
	
	/**
	 * Indices 0 to 7 of styleable113 cover all eight entries. styleable113Index0 reads 16843039
	 * and styleable113Index7 reads 2130969620.
	 */
	public static int styleable113Index0 = 0;
	
	public static int styleable113Index1 = 1;
	
	public static int styleable113Index2 = 2;
	
	public static int styleable113Index3 = 3;
	
	public static int styleable113Index4 = 4;
	
	public static int styleable113Index5 = 5;
	
	public static int styleable113Index6 = 6;
	
	public static int styleable113Index7 = 7;
	
	/**
	 * styleable120 holds one entry, 2130970057, so only index 0 is valid.
	 */
	public static int styleable120Index0 = 0;
	
	/**
	 * styleable123 has 16 entries. Its fields cover 0 to 10, then 12 and 14. Positions 11, 13 and
	 * 15, which hold 16844165, 2130969287 and 2130969972, have no named index.
	 */
	public static int styleable123Index0 = 0;
	
	public static int styleable123Index1 = 1;
	
	public static int styleable123Index2 = 2;
	
	public static int styleable123Index3 = 3;
	
	public static int styleable123Index4 = 4;
	
	public static int styleable123Index5 = 5;
	
	public static int styleable123Index6 = 6;
	
	public static int styleable123Index7 = 7;
	
	public static int styleable123Index8 = 8;
	
	public static int styleable123Index9 = 9;
	
	public static int styleable123Index10 = 10;
	
	/**
	 * styleable123Index12 reads 2130969278, and styleable123Index14 reads 2130969917.
	 */
	public static int styleable123Index12 = 12;
	
	public static int styleable123Index14 = 14;
	
	/**
	 * styleable124 has a single entry, 2130969967, so this index is its only valid position.
	 */
	public static int styleable124Index0 = 0;
	
	/**
	 * styleable125 has 67 entries. Its fields run from 0 to 56 and then from 59 to 66. Positions
	 * 57 and 58, which hold 2130969804 and 2130969807, have no named index.
	 */
	public static int styleable125Index0 = 0;
	
	public static int styleable125Index1 = 1;
	
	public static int styleable125Index2 = 2;
	
	public static int styleable125Index3 = 3;
	
	public static int styleable125Index4 = 4;
	
	public static int styleable125Index5 = 5;
	
	public static int styleable125Index6 = 6;
	
	public static int styleable125Index7 = 7;
	
	public static int styleable125Index8 = 8;
	
	public static int styleable125Index9 = 9;
	
	public static int styleable125Index10 = 10;
	
	public static int styleable125Index11 = 11;
	
	public static int styleable125Index12 = 12;
	
	public static int styleable125Index13 = 13;
	
	public static int styleable125Index14 = 14;
	
	public static int styleable125Index15 = 15;
	
	public static int styleable125Index16 = 16;
	
	public static int styleable125Index17 = 17;
	
	public static int styleable125Index18 = 18;
	
	public static int styleable125Index19 = 19;
	
	public static int styleable125Index20 = 20;
	
	public static int styleable125Index21 = 21;
	
	public static int styleable125Index22 = 22;
	
	public static int styleable125Index23 = 23;
	
	public static int styleable125Index24 = 24;
	
	public static int styleable125Index25 = 25;
	
	public static int styleable125Index26 = 26;
	
	public static int styleable125Index27 = 27;
	
	public static int styleable125Index28 = 28;
	
	public static int styleable125Index29 = 29;
	
	public static int styleable125Index30 = 30;
	
	public static int styleable125Index31 = 31;
	
	public static int styleable125Index32 = 32;
	
	public static int styleable125Index33 = 33;
	
	public static int styleable125Index34 = 34;
	
	public static int styleable125Index35 = 35;
	
	public static int styleable125Index36 = 36;
	
	public static int styleable125Index37 = 37;
	
	public static int styleable125Index38 = 38;
	
	public static int styleable125Index39 = 39;
	
	public static int styleable125Index40 = 40;
	
	public static int styleable125Index41 = 41;
	
	public static int styleable125Index42 = 42;
	
	public static int styleable125Index43 = 43;
	
	public static int styleable125Index44 = 44;
	
	public static int styleable125Index45 = 45;
	
	public static int styleable125Index46 = 46;
	
	public static int styleable125Index47 = 47;
	
	public static int styleable125Index48 = 48;
	
	public static int styleable125Index49 = 49;
	
	public static int styleable125Index50 = 50;
	
	public static int styleable125Index51 = 51;
	
	public static int styleable125Index52 = 52;
	
	public static int styleable125Index53 = 53;
	
	public static int styleable125Index54 = 54;
	
	public static int styleable125Index55 = 55;
	
	public static int styleable125Index56 = 56;
	
	/**
	 * styleable125Index59 reads 2130969846, and styleable125Index66 reads the last entry,
	 * 2130969875.
	 */
	public static int styleable125Index59 = 59;
	
	public static int styleable125Index60 = 60;
	
	public static int styleable125Index61 = 61;
	
	public static int styleable125Index62 = 62;
	
	public static int styleable125Index63 = 63;
	
	public static int styleable125Index64 = 64;
	
	public static int styleable125Index65 = 65;
	
	public static int styleable125Index66 = 66;
	
	/**
	 * The styleable126 indices read 16842804, 2130969205 and 2130969206, in that order.
	 */
	public static int styleable126Index0 = 0;
	
	public static int styleable126Index1 = 1;
	
	public static int styleable126Index2 = 2;
	
	/**
	 * styleable128 has eight entries, and indices 0 to 7 cover them all. styleable128Index7 reads
	 * the last entry, 2130968878.
	 */
	public static int styleable128Index0 = 0;
	
	public static int styleable128Index1 = 1;
	
	public static int styleable128Index2 = 2;
	
	public static int styleable128Index3 = 3;
	
	public static int styleable128Index4 = 4;
	
	public static int styleable128Index5 = 5;
	
	public static int styleable128Index6 = 6;
	
	public static int styleable128Index7 = 7;
	
	/**
	 * styleable1 has 29 entries in ascending order and no index fields of its own. The index
	 * fields depend on entry order, so reordering any array silently changes what each of its
	 * indices reads.
	 */
	public static int[] styleable1 = {
			2130968869,
			2130968876,
			2130968877,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969143,
			2130969160,
			2130969161,
			2130969192,
			2130969354,
			2130969361,
			2130969367,
			2130969368,
			2130969372,
			2130969412,
			2130969433,
			2130969556,
			2130969690,
			2130969747,
			2130969755,
			2130969756,
			2130969868,
			2130969872,
			2130970002,
			2130970016
	};
	
	/**
	 * styleable2 and styleable3 each hold one entry. The value 16842931 also opens styleable40,
	 * styleable65 and styleable96, and 16843071 opens styleable25.
	 */
	public static int[] styleable2 = {
			16842931
	};
	
	public static int[] styleable3 = {
			16843071
	};
	
	/**
	 * styleable4 is empty. Its length is 0, so any index into it throws
	 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
	 */
	public static int[] styleable4 = {};
	
	/**
	 * styleable5 shares every entry except 2130969036 with styleable1, but at different positions.
	 * For example, 2130969354 is at index 3 here and at index 13 in styleable1, so an index for
	 * one array cannot be reused for the other.
	 */
	public static int[] styleable5 = {
			2130968869,
			2130968876,
			2130969036,
			2130969354,
			2130969872,
			2130970016
	};
	
	public static int[] styleable6 = {
			2130969215,
			2130969418
	};
	
	public static int[] styleable7 = {
			16842994,
			2130968941,
			2130968942,
			2130969545,
			2130969546,
			2130969686,
			2130969817,
			2130969821
	};
	
	/**
	 * styleable8 and styleable116 list the same six values in the same order, but they are
	 * separate array objects. Writing an element of one leaves the other unchanged.
	 */
	public static int[] styleable8 = {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
	};
	
	/**
	 * The second entry of styleable9, 16843161, is also the first entry of styleable10 and the
	 * only entry of styleable117.
	 */
	public static int[] styleable9 = {
			16842960,
			16843161
	};
	
	public static int[] styleable10 = {
			16843161,
			16843849,
			16843850,
			16843851
	};
	
	/**
	 * styleable11 is read through styleable11Index0 to styleable11Index7. Its three smaller values
	 * come first, followed by five larger ones in ascending order.
	 */
	public static int[] styleable11 = {
			16842964,
			16843919,
			16844096,
			2130969192,
			2130969216,
			2130969534,
			2130969535,
			2130969858
	};
	
	public static int[] styleable12 = {
			2130969852,
			2130969853,
			2130969855,
			2130969856
	};
	
	/**
	 * styleable13 holds three consecutive values, 2130969530 to 2130969532, which are read through
	 * styleable13Index0 to styleable13Index2.
	 */
	public static int[] styleable13 = {
			2130969530,
			2130969531,
			2130969532
	};
	
	public static int[] styleable14 = {
			16843033,
			2130969843,
			2130970000,
			2130970001
	};
	
	public static int[] styleable15 = {
			16843074,
			2130969996,
			2130969997,
			2130969998
	};
	
	/**
	 * styleable16 and styleable17 both start with 16842804, so position 0 reads the same value
	 * from either array.
	 */
	public static int[] styleable16 = {
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
	};
	
	/**
	 * styleable17 has 22 entries. Four of its values, 2130969278, 2130969287, 2130969917 and
	 * 2130969972, also end styleable123. They sit at positions 16, 17, 20 and 21 here and at
	 * positions 12 to 15 there.
	 */
	public static int[] styleable17 = {
			16842804,
			2130968862,
			2130968863,
			2130968864,
			2130968865,
			2130968866,
			2130969173,
			2130969174,
			2130969175,
			2130969176,
			2130969178,
			2130969179,
			2130969180,
			2130969181,
			2130969196,
			2130969247,
			2130969278,
			2130969287,
			2130969459,
			2130969538,
			2130969917,
			2130969972
	};
	
	/**
	 * styleable18 is the longest array here, with 127 entries, so its valid positions are 0 to
	 * 126. No index field in this class refers to it.
	 */
	public static int[] styleable18 = {
			16842839,
			16842926,
			2130968578,
			2130968579,
			2130968580,
			2130968581,
			2130968582,
			2130968583,
			2130968584,
			2130968585,
			2130968586,
			2130968587,
			2130968588,
			2130968589,
			2130968590,
			2130968592,
			2130968593,
			2130968594,
			2130968595,
			2130968596,
			2130968597,
			2130968598,
			2130968599,
			2130968600,
			2130968601,
			2130968602,
			2130968603,
			2130968604,
			2130968605,
			2130968606,
			2130968607,
			2130968608,
			2130968609,
			2130968610,
			2130968615,
			2130968617,
			2130968618,
			2130968619,
			2130968620,
			2130968861,
			2130968911,
			2130968934,
			2130968935,
			2130968936,
			2130968937,
			2130968938,
			2130968944,
			2130968945,
			2130968982,
			2130968992,
			2130969049,
			2130969050,
			2130969051,
			2130969053,
			2130969054,
			2130969055,
			2130969056,
			2130969073,
			2130969075,
			2130969086,
			2130969114,
			2130969157,
			2130969158,
			2130969159,
			2130969163,
			2130969168,
			2130969185,
			2130969186,
			2130969189,
			2130969190,
			2130969191,
			2130969367,
			2130969404,
			2130969541,
			2130969542,
			2130969543,
			2130969544,
			2130969547,
			2130969548,
			2130969549,
			2130969550,
			2130969551,
			2130969552,
			2130969553,
			2130969554,
			2130969555,
			2130969723,
			2130969724,
			2130969725,
			2130969746,
			2130969748,
			2130969763,
			2130969765,
			2130969766,
			2130969767,
			2130969795,
			2130969798,
			2130969799,
			2130969800,
			2130969831,
			2130969832,
			2130969881,
			2130969940,
			2130969942,
			2130969943,
			2130969944,
			2130969946,
			2130969947,
			2130969948,
			2130969949,
			2130969960,
			2130969961,
			2130970018,
			2130970019,
			2130970021,
			2130970022,
			2130970061,
			2130970079,
			2130970080,
			2130970081,
			2130970082,
			2130970083,
			2130970084,
			2130970085,
			2130970086,
			2130970087,
			2130970088
	};
	
	public static int[] styleable19 = {
			2130968870,
			2130968882,
			2130968883,
			2130968885,
			2130968886,
			2130968887,
			2130969369,
			2130969370,
			2130969622,
			2130969699,
			2130970059,
			2130970060
	};
	
	/**
	 * styleable20 starts with 16843065 at position 0, which its index fields skip. The eight later
	 * entries are read through styleable20Index1 to styleable20Index8.
	 */
	public static int[] styleable20 = {
			16843065,
			2130969359,
			2130969413,
			2130969646,
			2130969810,
			2130969812,
			2130970030,
			2130970033,
			2130970035
	};
	
	public static int[] styleable21 = {
			2130968878,
			2130969192,
			2130969233,
			2130969234,
			2130969235,
			2130969236,
			2130969237,
			2130969362,
			2130969689,
			2130969716,
			2130969718,
			2130969719
	};
	
	public static int[] styleable22 = {
			16843072,
			2130969427
	};
	
	/**
	 * styleable23 has 22 entries. Positions 0 to 2 hold its three smallest values, and the rest
	 * follow in ascending order.
	 */
	public static int[] styleable23 = {
			16843039,
			16843040,
			16843840,
			2130968878,
			2130968898,
			2130968899,
			2130968900,
			2130968901,
			2130968902,
			2130968904,
			2130968905,
			2130968906,
			2130969293,
			2130969579,
			2130969580,
			2130969581,
			2130969716,
			2130969718,
			2130969719,
			2130969722,
			2130969804,
			2130969807
	};
	
	public static int[] styleable24 = {
			2130968621
	};
	
	/**
	 * styleable25 has 13 entries. Its last five values (2130969105, 2130969106, 2130969108,
	 * 2130969109 and 2130969111) also appear among the first seven entries of styleable110.
	 */
	public static int[] styleable25 = {
			16843071,
			16843072,
			2130968950,
			2130968951,
			2130968952,
			2130968954,
			2130968955,
			2130968956,
			2130969105,
			2130969106,
			2130969108,
			2130969109,
			2130969111
	};
	
	/**
	 * With 42 entries, styleable26 is the second-longest array that has index fields, after
	 * styleable125. Its first value, 16842804, is shared with several other arrays here.
	 */
	public static int[] styleable26 = {
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130968985,
			2130968986,
			2130968990,
			2130968991,
			2130968993,
			2130968994,
			2130968995,
			2130968997,
			2130968998,
			2130968999,
			2130969000,
			2130969001,
			2130969002,
			2130969003,
			2130969008,
			2130969009,
			2130969010,
			2130969012,
			2130969029,
			2130969030,
			2130969031,
			2130969032,
			2130969033,
			2130969034,
			2130969035,
			2130969207,
			2130969360,
			2130969384,
			2130969394,
			2130969778,
			2130969804,
			2130969807,
			2130969814,
			2130969962,
			2130969977
	};
	
	public static int[] styleable27 = {
			2130968984,
			2130969004,
			2130969005,
			2130969006,
			2130969801,
			2130969822,
			2130969823
	};
	
	public static int[] styleable28 = {
			2130969414,
			2130969416,
			2130969417
	};
	
	public static int[] styleable29 = {
			2130969025,
			2130969028
	};
	
	public static int[] styleable30 = {
			2130969026,
			2130969610,
			2130969802
	};
	
	public static int[] styleable31 = {
			2130969040,
			2130969041,
			2130969042,
			2130969112,
			2130969218,
			2130969219,
			2130969220,
			2130969221,
			2130969222,
			2130969223,
			2130969224,
			2130969225,
			2130969232,
			2130969289,
			2130969625,
			2130969790,
			2130969792,
			2130969859,
			2130970002,
			2130970004,
			2130970005,
			2130970012,
			2130970017
	};
	
	public static int[] styleable32 = {
			2130969468,
			2130969469
	};
	
	public static int[] styleable33 = {
			16843173,
			16843551,
			16844359,
			2130968622,
			2130969455
	};
	
	public static int[] styleable34 = {
			16843015,
			2130968939,
			2130968947,
			2130968948
	};
	
	/**
	 * styleable35, styleable36, styleable38 and styleable63 overlap heavily: each contains a long
	 * run of values starting at 2130969470. Their lengths differ (124, 115, 122 and 76 entries),
	 * so the same value sits at a different position in each.
	 */
	public static int[] styleable35 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968626,
			2130968627,
			2130968889,
			2130968890,
			2130968891,
			2130968969,
			2130969094,
			2130969095,
			2130969172,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969345,
			2130969470,
			2130969471,
			2130969472,
			2130969473,
			2130969474,
			2130969475,
			2130969476,
			2130969477,
			2130969478,
			2130969479,
			2130969480,
			2130969481,
			2130969482,
			2130969483,
			2130969484,
			2130969485,
			2130969486,
			2130969487,
			2130969488,
			2130969489,
			2130969490,
			2130969491,
			2130969492,
			2130969493,
			2130969494,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499,
			2130969500,
			2130969501,
			2130969502,
			2130969503,
			2130969504,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969509,
			2130969510,
			2130969511,
			2130969512,
			2130969513,
			2130969514,
			2130969515,
			2130969517,
			2130969518,
			2130969519,
			2130969520,
			2130969521,
			2130969522,
			2130969523,
			2130969524,
			2130969525,
			2130969528,
			2130969533,
			2130969680,
			2130969681,
			2130969731,
			2130969738,
			2130969744,
			2130969757,
			2130969758,
			2130969759,
			2130970038,
			2130970040,
			2130970042,
			2130970066
	};
	
	public static int[] styleable36 = {
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16842996,
			16842997,
			16842998,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843701,
			16843702,
			16843840,
			16844091,
			16844092,
			2130968889,
			2130968890,
			2130968891,
			2130968969,
			2130969017,
			2130969018,
			2130969019,
			2130969020,
			2130969021,
			2130969091,
			2130969094,
			2130969095,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969345,
			2130969462,
			2130969470,
			2130969471,
			2130969472,
			2130969473,
			2130969474,
			2130969475,
			2130969476,
			2130969477,
			2130969478,
			2130969479,
			2130969480,
			2130969481,
			2130969482,
			2130969483,
			2130969484,
			2130969485,
			2130969486,
			2130969487,
			2130969488,
			2130969489,
			2130969490,
			2130969491,
			2130969492,
			2130969493,
			2130969494,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499,
			2130969500,
			2130969501,
			2130969502,
			2130969503,
			2130969504,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969509,
			2130969510,
			2130969511,
			2130969512,
			2130969513,
			2130969514,
			2130969515,
			2130969517,
			2130969518,
			2130969519,
			2130969520,
			2130969521,
			2130969522,
			2130969523,
			2130969524,
			2130969525,
			2130969528,
			2130969529,
			2130969533
	};
	
	public static int[] styleable37 = {
			2130969097,
			2130969743
	};
	
	public static int[] styleable38 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968626,
			2130968627,
			2130968889,
			2130968890,
			2130968891,
			2130968969,
			2130969090,
			2130969094,
			2130969095,
			2130969156,
			2130969172,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969345,
			2130969470,
			2130969471,
			2130969472,
			2130969473,
			2130969474,
			2130969475,
			2130969476,
			2130969477,
			2130969478,
			2130969479,
			2130969480,
			2130969481,
			2130969482,
			2130969483,
			2130969484,
			2130969485,
			2130969486,
			2130969487,
			2130969489,
			2130969490,
			2130969491,
			2130969492,
			2130969493,
			2130969494,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499,
			2130969500,
			2130969501,
			2130969502,
			2130969503,
			2130969504,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969509,
			2130969510,
			2130969512,
			2130969513,
			2130969514,
			2130969515,
			2130969517,
			2130969518,
			2130969519,
			2130969520,
			2130969521,
			2130969522,
			2130969523,
			2130969524,
			2130969525,
			2130969528,
			2130969533,
			2130969680,
			2130969681,
			2130969731,
			2130969738,
			2130969744,
			2130969759,
			2130970040,
			2130970042
	};
	
	public static int[] styleable39 = {
			2130969454,
			2130969857
	};
	
	public static int[] styleable40 = {
			16842931,
			2130969465,
			2130969466,
			2130969467,
			2130969516,
			2130969526,
			2130969527
	};
	
	public static int[] styleable41 = {
			2130968859,
			2130969137,
			2130969138,
			2130969139,
			2130969140,
			2130969141,
			2130969142,
			2130969144,
			2130969145,
			2130969146,
			2130969644
	};
	
	public static int[] styleable42 = {
			2130968857,
			2130968858,
			2130968888,
			2130969048,
			2130969177,
			2130969292,
			2130969830,
			2130969984
	};
	
	/**
	 * styleable43 holds only 2130969192. That value also appears in styleable1, styleable11,
	 * styleable21, styleable44, styleable46, styleable71, styleable94, styleable96 and
	 * styleable113, each time at its own position.
	 */
	public static int[] styleable43 = {
			2130969192
	};
	
	public static int[] styleable44 = {
			2130969039,
			2130969192,
			2130969226,
			2130969360,
			2130969814,
			2130969818
	};
	
	public static int[] styleable45 = {
			2130968896,
			2130968897
	};
	
	/**
	 * The first entry of styleable46, 16842766, is also the first entry of styleable84,
	 * styleable111 and styleable125.
	 */
	public static int[] styleable46 = {
			16842766,
			2130968878,
			2130968880,
			2130968910,
			2130969192,
			2130969207,
			2130969238,
			2130969239,
			2130969360,
			2130969371,
			2130969624,
			2130969753,
			2130969778,
			2130969804,
			2130969807,
			2130969814,
			2130970056
	};
	
	public static int[] styleable47 = {
			2130968896
	};
	
	public static int[] styleable48 = {
			2130969444,
			2130969539
	};
	
	public static int[] styleable49 = {
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285
	};
	
	public static int[] styleable50 = {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969277,
			2130969286,
			2130969287,
			2130969288,
			2130970047
	};
	
	public static int[] styleable51 = {
			16843017,
			16843264,
			2130969290
	};
	
	public static int[] styleable52 = {
			16842755,
			16842960,
			16842961
	};
	
	public static int[] styleable53 = {
			16842755,
			16842961
	};
	
	public static int[] styleable54 = {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
	};
	
	public static int[] styleable55 = {
			16843173,
			16844052
	};
	
	public static int[] styleable56 = {
			2130968624,
			2130968907,
			2130968933,
			2130969113,
			2130969133,
			2130969406,
			2130969407,
			2130969408,
			2130969410,
			2130969714,
			2130969781,
			2130969782,
			2130969783,
			2130970071
	};
	
	public static int[] styleable57 = {
			2130969579,
			2130969580,
			2130969581,
			2130969716,
			2130969718,
			2130969719,
			2130969722
	};
	
	public static int[] styleable58 = {
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969136,
			2130969291,
			2130969680,
			2130969682,
			2130970038,
			2130970040,
			2130970042
	};
	
	/**
	 * styleable59 and styleable61 share their first 16 entries and differ only in the last five.
	 * Here those are 2130970073 to 2130970077; in styleable61 they are 2130970072 to 2130970076.
	 */
	public static int[] styleable59 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969136,
			2130969291,
			2130969680,
			2130969682,
			2130970040,
			2130970042,
			2130970073,
			2130970074,
			2130970075,
			2130970076,
			2130970077
	};
	
	public static int[] styleable60 = {
			2130969136,
			2130969172,
			2130969291,
			2130969452,
			2130969682,
			2130969731,
			2130969733,
			2130969734,
			2130969735,
			2130969736,
			2130969824,
			2130970040
	};
	
	public static int[] styleable61 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130969136,
			2130969291,
			2130969680,
			2130969682,
			2130970040,
			2130970042,
			2130970072,
			2130970073,
			2130970074,
			2130970075,
			2130970076
	};
	
	public static int[] styleable62 = {
			2130969291,
			2130969682,
			2130969683,
			2130969684,
			2130969701,
			2130969703,
			2130969704,
			2130970044,
			2130970045,
			2130970046,
			2130970063,
			2130970064,
			2130970065
	};
	
	public static int[] styleable63 = {
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130968889,
			2130968890,
			2130968891,
			2130968969,
			2130969094,
			2130969095,
			2130969345,
			2130969470,
			2130969471,
			2130969472,
			2130969473,
			2130969474,
			2130969475,
			2130969476,
			2130969477,
			2130969478,
			2130969479,
			2130969480,
			2130969481,
			2130969482,
			2130969483,
			2130969484,
			2130969485,
			2130969486,
			2130969487,
			2130969488,
			2130969489,
			2130969490,
			2130969491,
			2130969492,
			2130969493,
			2130969494,
			2130969495,
			2130969496,
			2130969497,
			2130969498,
			2130969499,
			2130969500,
			2130969501,
			2130969502,
			2130969503,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969509,
			2130969510,
			2130969511,
			2130969512,
			2130969513,
			2130969514,
			2130969515,
			2130969517,
			2130969518,
			2130969519,
			2130969520,
			2130969521,
			2130969522,
			2130969523,
			2130969524,
			2130969525,
			2130969528,
			2130969533,
			2130969623,
			2130969629,
			2130969645,
			2130969649
	};
	
	public static int[] styleable64 = {
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130969161,
			2130969166,
			2130969630,
			2130969813
	};
	
	public static int[] styleable65 = {
			16842931,
			16842996,
			16842997,
			16843137
	};
	
	public static int[] styleable66 = {
			2130969411,
			2130969415
	};
	
	public static int[] styleable67 = {
			16843436,
			16843437
	};
	
	public static int[] styleable68 = {
			2130968871,
			2130968872,
			2130968873,
			2130968874
	};
	
	public static int[] styleable69 = {
			2130969582,
			2130969583,
			2130969584,
			2130969585,
			2130969586,
			2130969587
	};
	
	public static int[] styleable70 = {
			16843296,
			2130969819,
			2130969820
	};
	
	/**
	 * Positions 1 to 4 of styleable71 hold 16843191 to 16843194. Those are the same values as
	 * positions 0 to 3 of styleable74, which shows that one index value cannot serve both arrays.
	 */
	public static int[] styleable71 = {
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130968878,
			2130968880,
			2130969121,
			2130969192,
			2130969372,
			2130969386,
			2130969389,
			2130969393,
			2130969395,
			2130969396,
			2130969778,
			2130969804,
			2130969807,
			2130969860,
			2130969861
	};
	
	public static int[] styleable72 = {
			2130968983,
			2130969801,
			2130969823
	};
	
	public static int[] styleable73 = {
			16843277,
			2130969147,
			2130969148,
			2130969149,
			2130969150,
			2130969696,
			2130969764,
			2130970089,
			2130970090,
			2130970091
	};
	
	public static int[] styleable74 = {
			16843191,
			16843192,
			16843193,
			16843194,
			2130969425,
			2130969437,
			2130969438,
			2130969445,
			2130969446,
			2130969450
	};
	
	/**
	 * styleable75 has 13 entries. Its first entry, 16843237, also appears at position 5 of
	 * styleable71, where a different index field reads it.
	 */
	public static int[] styleable75 = {
			16843237,
			2130968953,
			2130968985,
			2130968987,
			2130968988,
			2130968989,
			2130968990,
			2130969778,
			2130969804,
			2130969807,
			2130969854,
			2130969860,
			2130969861
	};
	
	public static int[] styleable76 = {
			2130968947,
			2130968968,
			2130970057
	};
	
	public static int[] styleable77 = {
			2130969162,
			2130969164,
			2130969165,
			2130969167,
			2130969460
	};
	
	public static int[] styleable78 = {
			2130968947,
			2130970057
	};
	
	public static int[] styleable79 = {
			2130969804,
			2130969807
	};
	
	public static int[] styleable80 = {
			16843958,
			16844159,
			2130969538
	};
	
	public static int[] styleable81 = {
			16842804,
			16844159,
			2130969538
	};
	
	public static int[] styleable82 = {
			2130969027,
			2130969453
	};
	
	public static int[] styleable83 = {
			2130969557,
			2130969559,
			2130969689,
			2130969869,
			2130970003
	};
	
	public static int[] styleable84 = {
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
	};
	
	/**
	 * styleable85 has 23 entries and starts one value lower than styleable84, at 16842754. Shared
	 * values therefore sit one position later here: 16842960 is at index 2 in this array and at
	 * index 1 in styleable84.
	 */
	public static int[] styleable85 = {
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130968591,
			2130968611,
			2130968613,
			2130968623,
			2130969098,
			2130969395,
			2130969396,
			2130969700,
			2130969811,
			2130970024
	};
	
	public static int[] styleable86 = {
			16842926,
			16843052,
			16843053,
			16843054,
			16843055,
			16843056,
			16843057,
			2130969752,
			2130969862
	};
	
	public static int[] styleable87 = {
			2130969651,
			2130969652,
			2130969653,
			2130969654,
			2130969655,
			2130969656
	};
	
	public static int[] styleable88 = {
			2130968626,
			2130968627,
			2130969172,
			2130969679,
			2130969681,
			2130969731,
			2130969757,
			2130969758,
			2130969759,
			2130970040
	};
	
	public static int[] styleable89 = {
			2130969702,
			2130969705
	};
	
	public static int[] styleable90 = {
			2130968631,
			2130969135,
			2130969462,
			2130969657,
			2130969680,
			2130969815
	};
	
	public static int[] styleable91 = {
			2130969151,
			2130969463
	};
	
	public static int[] styleable92 = {
			2130969914,
			2130969915,
			2130969916
	};
	
	public static int[] styleable93 = {
			16843093,
			16843097,
			16843173,
			2130969578,
			2130969804
	};
	
	public static int[] styleable94 = {
			2130968878,
			2130969192,
			2130969423,
			2130969424,
			2130969429,
			2130969430,
			2130969434,
			2130969435,
			2130969436,
			2130969448,
			2130969449,
			2130969450,
			2130969458,
			2130969631
	};
	
	public static int[] styleable95 = {
			2130969353,
			2130969432,
			2130969632,
			2130969716,
			2130969722
	};
	
	public static int[] styleable96 = {
			16842931,
			16842964,
			16842973,
			16843039,
			2130968917,
			2130969164,
			2130969165,
			2130969183,
			2130969192,
			2130969353,
			2130969424,
			2130969426,
			2130969428,
			2130969429,
			2130969430,
			2130969431,
			2130969436,
			2130969437,
			2130969438,
			2130969439,
			2130969440,
			2130969441,
			2130969442,
			2130969443,
			2130969447,
			2130969450,
			2130969451,
			2130969631,
			2130969804,
			2130969807,
			2130969863,
			2130969864,
			2130969865,
			2130969866,
			2130970025
	};
	
	public static int[] styleable97 = {
			2130969024,
			2130969913
	};
	
	public static int[] styleable98 = {
			2130968860,
			2130969169,
			2130969170,
			2130969171,
			2130969537,
			2130969619,
			2130969628,
			2130969685,
			2130969694,
			2130969707,
			2130969780,
			2130969838,
			2130969839,
			2130969840,
			2130969841,
			2130969842,
			2130970026,
			2130970027,
			2130970028
	};
	
	public static int[] styleable99 = {
			16843126,
			16843465,
			2130969713
	};
	
	public static int[] styleable100 = {
			2130969851
	};
	
	public static int[] styleable101 = {
			16842972,
			16843551,
			2130969504,
			2130969680,
			2130970066
	};
	
	/**
	 * styleable102 holds a single entry, 2130969610, which is read through styleable102Index0.
	 */
	public static int[] styleable102 = {
			2130969610
	};
	
	public static int[] styleable103 = {
			2130969647,
			2130970058
	};
	
	public static int[] styleable104 = {
			2130969715,
			2130969721
	};
	
	public static int[] styleable105 = {
			16842948,
			16842987,
			16842993,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969464,
			2130969777,
			2130969829,
			2130969844
	};
	
	public static int[] styleable106 = {
			2130969419
	};
	
	/**
	 * styleable107 holds one entry, 2130968903, which is read through styleable107Index0.
	 */
	public static int[] styleable107 = {
			2130968903
	};
	
	public static int[] styleable108 = {
			16842970,
			16843039,
			16843296,
			16843364,
			2130969029,
			2130969089,
			2130969152,
			2130969344,
			2130969399,
			2130969461,
			2130969760,
			2130969761,
			2130969793,
			2130969794,
			2130969867,
			2130969876,
			2130970070
	};
	
	public static int[] styleable109 = {
			2130969116,
			2130969117,
			2130969118,
			2130969119,
			2130969120,
			2130969122,
			2130969123,
			2130969124,
			2130969125,
			2130969126
	};
	
	public static int[] styleable110 = {
			2130969105,
			2130969106,
			2130969107,
			2130969108,
			2130969109,
			2130969110,
			2130969111,
			2130969804,
			2130969807,
			2130969860,
			2130969861
	};
	
	public static int[] styleable111 = {
			16842766,
			16842788,
			16843078,
			16843486,
			16843487,
			2130969351,
			2130969352,
			2130969456,
			2130969457,
			2130969985,
			2130969986,
			2130969987,
			2130969988,
			2130969989,
			2130969993,
			2130969994,
			2130969995,
			2130969999,
			2130970030,
			2130970031,
			2130970032,
			2130970034
	};
	
	public static int[] styleable112 = {
			2130969826,
			2130969827,
			2130969828
	};
	
	public static int[] styleable113 = {
			16843039,
			2130968612,
			2130968628,
			2130968875,
			2130968878,
			2130968880,
			2130969192,
			2130969620
	};
	
	public static int[] styleable114 = {
			16842930,
			16843126,
			16843131,
			16843362,
			2130969747
	};
	
	public static int[] styleable115 = {
			16842960,
			2130969096
	};
	
	public static int[] styleable116 = {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
	};
	
	/**
	 * styleable117 holds one entry, 16843161, and has no index field.
	 */
	public static int[] styleable117 = {
			16843161
	};
	
	public static int[] styleable118 = {
			2130969153
	};
	
	public static int[] styleable119 = {
			16843044,
			16843045,
			16843074,
			2130969816,
			2130969837,
			2130969879,
			2130969880,
			2130969882,
			2130969990,
			2130969991,
			2130969992,
			2130970029,
			2130970036,
			2130970037
	};
	
	public static int[] styleable120 = {
			2130970057
	};
	
	public static int[] styleable121 = {
			16842754,
			16842994,
			16843087
	};
	
	/**
	 * styleable122 has 26 entries in ascending order and no index fields.
	 */
	public static int[] styleable122 = {
			2130969885,
			2130969886,
			2130969887,
			2130969888,
			2130969889,
			2130969890,
			2130969891,
			2130969892,
			2130969893,
			2130969894,
			2130969895,
			2130969896,
			2130969897,
			2130969898,
			2130969899,
			2130969900,
			2130969901,
			2130969902,
			2130969903,
			2130969904,
			2130969905,
			2130969906,
			2130969908,
			2130969910,
			2130969911,
			2130969912
	};
	
	/**
	 * styleable123 starts with twelve smaller values, followed by four larger ones.
	 * styleable123Index12 is the first index that reaches the larger group.
	 */
	public static int[] styleable123 = {
			16842901,
			16842902,
			16842903,
			16842904,
			16842906,
			16842907,
			16843105,
			16843106,
			16843107,
			16843108,
			16843692,
			16844165,
			2130969278,
			2130969287,
			2130969917,
			2130969972
	};
	
	public static int[] styleable124 = {
			2130969967
	};
	
	/**
	 * styleable125 is the longest array that has index fields, with 67 entries, so indices up to
	 * 66 are valid for it.
	 */
	public static int[] styleable125 = {
			16842766,
			16842906,
			16843039,
			16843071,
			16843088,
			16843095,
			16843098,
			2130968921,
			2130968922,
			2130968923,
			2130968924,
			2130968925,
			2130968926,
			2130968927,
			2130968928,
			2130968929,
			2130968930,
			2130968931,
			2130969127,
			2130969128,
			2130969129,
			2130969130,
			2130969131,
			2130969132,
			2130969198,
			2130969199,
			2130969200,
			2130969201,
			2130969202,
			2130969203,
			2130969208,
			2130969209,
			2130969210,
			2130969211,
			2130969212,
			2130969213,
			2130969214,
			2130969217,
			2130969355,
			2130969356,
			2130969357,
			2130969358,
			2130969363,
			2130969364,
			2130969365,
			2130969366,
			2130969726,
			2130969727,
			2130969728,
			2130969729,
			2130969730,
			2130969740,
			2130969741,
			2130969742,
			2130969749,
			2130969750,
			2130969751,
			2130969804,
			2130969807,
			2130969846,
			2130969847,
			2130969848,
			2130969849,
			2130969850,
			2130969873,
			2130969874,
			2130969875
	};
	
	/**
	 * styleable126 starts with 16842804, as do styleable16, styleable17, styleable26, styleable81
	 * and styleable128.
	 */
	public static int[] styleable126 = {
			16842804,
			2130969205,
			2130969206
	};
	
	public static int[] styleable127 = {
			16842927,
			16843072,
			2130968940,
			2130969037,
			2130969038,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969556,
			2130969558,
			2130969621,
			2130969631,
			2130969687,
			2130969688,
			2130969747,
			2130969868,
			2130969870,
			2130969871,
			2130970002,
			2130970006,
			2130970007,
			2130970008,
			2130970009,
			2130970010,
			2130970011,
			2130970014,
			2130970015
	};
	
	/**
	 * styleable128 has eight entries. All but the last are smaller values, and styleable128Index7
	 * reads that last one, 2130968878.
	 */
	public static int[] styleable128 = {
			16842804,
			16842904,
			16842965,
			16842998,
			16843071,
			16843072,
			16843087,
			2130968878
	};
	
	public static int[] styleable129 = {
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130970038
	};
	
	public static int[] styleable130 = {
			16842960,
			2130968867,
			2130969092,
			2130969093,
			2130969187,
			2130969463,
			2130969677,
			2130969731,
			2130969845,
			2130970039,
			2130970041
	};
	
	public static int[] styleable131 = {
			2130969096,
			2130969773,
			2130969774,
			2130969775,
			2130969776
	};
	
	public static int[] styleable132 = {
			16842752,
			16842970,
			2130969717,
			2130969720,
			2130969982
	};
	
	public static int[] styleable133 = {
			16842964,
			2130968878,
			2130968880
	};
	
	/**
	 * styleable134 holds one entry, 16842948, which also opens styleable35, styleable36,
	 * styleable38 and styleable63.
	 */
	public static int[] styleable134 = {
			16842948
	};
	
	public static int[] styleable135 = {
			16842960,
			16842994,
			16842995
	};
	
}
