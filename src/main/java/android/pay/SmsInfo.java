/*
 * Static tables for the SMS purchase prompts. SmsName and SmsDISC each hold eight entries numbered
 * alike: a purchase name, and prompt text that states a price and asks whether to buy. The two
 * flag arrays have other lengths, so an index valid in one table may not be valid in another.
 */
package android.pay;

public class SmsInfo {	
		/**
		 * Twelve flags. The array is not final, so other code may change entries at run time.
		 */
		public static boolean[] SmsTIPS = new boolean[]{
			false, 
			
			true,
			
			true,//开启挑战关卡
			
			true,//死亡复活
			
			true,//生命加倍
			
			true,//双倍魔法
			
			true,//魔法无限
			
			true,//技能回复（2倍）
			
			true,//无限技能
			
			true,
			
			true,
			
			true,
		};
				
		/**
		 * Nineteen flags: the first eight are true and the rest false.
		 */
		public static final boolean[] isShowMyDialog = new boolean[]{
			true, true, true, true, true, true, true, true,
			false, false, false, false, false, false, false, false, false, false, false,
		};
		public static final String[] SmsName = new String[]{
			"正版激活",//1
			"开启挑战关卡",//2
			"死亡复活",//3
			"双倍恢复生命",//4
			"双倍恢复魔法",//5
			"无限魔法",//6
			"1/2技能恢复时间",//7
			"无技能回复时间",//8
		};
		
		public static final String[] SmsDISC = new String[]{
			"本游戏需要进行正版激活，仅需0.10元，是否购买？",//1
			"立即开启所有关卡，只需1.00元，是否否买？",//2
			"站起来继续战斗吧，立即复活，只需2.00元，是否购买？",//3
			"立即拥有双倍速度回复生命,只需6.00元，是否购买？",//4
			"立即拥有双倍速度回复魔法,只需8.00元，是否购买？",//5
			"魔法无限使用,只需20.00元，是否购买？",//6
			"技能恢复速度提高一倍,只需4.00元，是否购买？",//7
			"技能可以无需时间恢复，直接无间隔使用,只需10.00元，是否购买？",//8
		};
}
