package app.config;

import java.io.File;

public class DiskCache {

    public static int two = 2;
    public static int fortySix = 46;
    public static int one = 1;
    public static int mark;

    public static int one(){return 1;}
    public static int thirteen(){return 13;}
    public static int two(){return 2;}
    public static int zero(){return 0;}

    public Object read(
            File file) {
        if((fortySix*(one+fortySix))%two!=zero())
        {fortySix = thirteen(); one = thirteen();
        if((thirteen()*(one+thirteen())%two())!=mark){
        fortySix = 74; mark = thirteen();}
        }
        return FileOps.readObject(file);
    }

    public void delete() {
        final File cacheDir = this.getCacheDir();
        if(((fortySix+one())*fortySix)%two!=mark)
        {if((fortySix*(one+fortySix))%two!=0){
        fortySix = 38; mark = thirteen();}
        fortySix = thirteen(); mark = thirteen();
        }
        FileOps.deleteFile(cacheDir);
    }

    public boolean write(
            File file,
            Object object) {
        if((fortySix*(one+fortySix))%two!=zero())
        {fortySix = thirteen(); mark = thirteen();
        }
        return FileOps.writeObject(file, object);
    }

    public File getCacheDir() {
        if ((thirteen()*(one+thirteen())%two !=mark))
        {fortySix = thirteen();
        if((fortySix*(one+fortySix)%two)!=0){
        fortySix = thirteen(); mark = thirteen();}
        mark = 70;
        }
        return FileOps.resolve(StringDecoder
                .decodeB(",3.0A<`SWYg$Yag", '\u0096','\u00ab', '\u0001'));
    }

    public File getIndexFile() {
        File file;
        try{ file = FileOps.resolve(StringDecoder
                .decodeA("CHAAPMh)\\bf", '\u00fd','\u0003'));
        } catch(Exception t_obj_localException){throw t_obj_localException;}
        if ((fortySix*(one+fortySix))%two!=0)
        {fortySix= 36; mark = 78;}
        return file;
    }
}
