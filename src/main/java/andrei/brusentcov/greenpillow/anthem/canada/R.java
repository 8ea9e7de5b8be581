package andrei.brusentcov.greenpillow.anthem.canada;

public final class R {
    public static final class anim {
        public static final int animate_application_logo=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int karaokeLineBg=0x7f080000;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int img1=0x7f020002;
        public static final int img2=0x7f020003;
        public static final int img3=0x7f020004;
        public static final int img4=0x7f020005;
        public static final int img5=0x7f020006;
        public static final int logo250=0x7f020007;
        public static final int play_9=0x7f020008;
    }
    public static final class id {
        public static final int btnRateUs=0x7f0a0022;
        public static final int btnStart=0x7f0a0019;
        public static final int checkKaraoke=0x7f0a0018;
        public static final int foreignKaraoke=0x7f0a0010;
        public static final int frame6=0x7f0a001a;
        public static final int frameChouseLanguage=0x7f0a001d;
        public static final int frameChouseVersion=0x7f0a0012;
        public static final int frameLanguage=0x7f0a000e;
        public static final int globalFrame=0x7f0a0003;
        public static final int groupVariants=0x7f0a0014;
        public static final int imgApplicationIcon=0x7f0a0000;
        public static final int include56489=0x7f0a001c;
        public static final int infotablo=0x7f0a0006;
        public static final int linearLayou3=0x7f0a001b;
        public static final int linearLayout1=0x7f0a0013;
        public static final int linearLayout2=0x7f0a0005;
        public static final int lvLanguages=0x7f0a001e;
        public static final int mainFrame=0x7f0a0004;
        public static final int menu_exit=0x7f0a0025;
        public static final int menu_language=0x7f0a0024;
        public static final int menu_settings=0x7f0a0026;
        public static final int nativeKaraoke=0x7f0a000b;
        public static final int plus_one_button=0x7f0a0023;
        public static final int progressBar1=0x7f0a0002;
        public static final int radioBil=0x7f0a0017;
        public static final int radioEng=0x7f0a0015;
        public static final int radioFra=0x7f0a0016;
        public static final int scrolOroginal=0x7f0a0007;
        public static final int scrolOroginalText=0x7f0a0008;
        public static final int scrolTranslation=0x7f0a0009;
        public static final int scrolTranslationText=0x7f0a000a;
        public static final int socialFrame=0x7f0a001f;
        public static final int textView1=0x7f0a0001;
        public static final int theAdView=0x7f0a0020;
        public static final int txtChronometer=0x7f0a0011;
        public static final int txtHightlited=0x7f0a000c;
        public static final int txtLanguage=0x7f0a000f;
        public static final int txtNormal=0x7f0a000d;
        public static final int txtlangRow=0x7f0a0021;
    }
    public static final class layout {
        public static final int activity_entry=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int annoyingadsfooter=0x7f030002;
        public static final int language_row=0x7f030003;
        public static final int songs_screen_header=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
        public static final int activity_rate_us_screen=0x7f090001;
    }
    public static final class raw {
        public static final int bil=0x7f050000;
        public static final int eng=0x7f050001;
        public static final int fra=0x7f050002;
        public static final int inst=0x7f050003;
        public static final int words=0x7f050004;
    }
    public static final class string {
        public static final int DownloadHtml=0x7f070013;
        public static final int Start=0x7f070012;
        public static final int admob_publisher_id=0x7f07002a;
        public static final int app_name=0x7f070000;
        public static final int back=0x7f070005;
        public static final int bilingual=0x7f070016;
        public static final int cancel=0x7f07000c;
        public static final int close=0x7f070002;
        public static final int do_you_love_the_app=0x7f070009;
        public static final int download=0x7f070007;
        public static final int english=0x7f070014;
        public static final int exit=0x7f070003;
        public static final int french=0x7f070015;
        public static final int ga_api_key=0x7f07002b;
        public static final int language=0x7f070006;
        public static final int loading=0x7f070011;
        public static final int menu_settings=0x7f070001;
        public static final int no=0x7f07000a;
        public static final int noThanks=0x7f07000e;
        public static final int rate_us=0x7f07000d;
        public static final int replay=0x7f070004;
        public static final int skip_this_word=0x7f07000f;
        public static final int srt_bil=0x7f070029;
        public static final int srt_eng=0x7f070017;
        public static final int srt_eng_bn=0x7f070018;
        public static final int srt_eng_de=0x7f070019;
        public static final int srt_eng_es=0x7f07001a;
        public static final int srt_eng_fr=0x7f07001b;
        public static final int srt_eng_hi=0x7f07001c;
        public static final int srt_eng_ja=0x7f07001d;
        public static final int srt_eng_ru=0x7f07001e;
        public static final int srt_eng_zh=0x7f07001f;
        public static final int srt_fra=0x7f070020;
        public static final int srt_fra_bn=0x7f070027;
        public static final int srt_fra_de=0x7f070028;
        public static final int srt_fra_en=0x7f070021;
        public static final int srt_fra_es=0x7f070022;
        public static final int srt_fra_hi=0x7f070023;
        public static final int srt_fra_ja=0x7f070024;
        public static final int srt_fra_ru=0x7f070025;
        public static final int srt_fra_zh=0x7f070026;
        public static final int title_activity_entry=0x7f070010;
        public static final int title_activity_rate_us_screen=0x7f070008;
        public static final int yes=0x7f07000b;
    }
}
