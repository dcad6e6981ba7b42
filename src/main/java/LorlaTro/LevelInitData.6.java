package LorlaTro;
import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Defines;
import LorlaTro.tools.Variables;
import com.norrolio.support.MemorySupport;

/**
 * Builds the sprites of each level from the short arrays in Variables.__arraylevelsShort and runs
 * their set-up when a level is entered.
 */
public final class LevelInitData implements SpriteFactory{
        /* ----------- CREATE SCENES ------------- */
        public static BasicSprite[] createObjects(short sArr[], int offX, int offY){
            BasicSprite retArr[];
            // An array shorter than 3 cannot hold a count plus a complete record, so it yields an
            // empty scene rather than an error.
            if ((sArr.length<3)) retArr = new BasicSprite[0];
            else{
                // sArr[0] must match the number of records. Unused slots stay null, and too few
                // slots make the index run past the array.
                retArr = new BasicSprite[sArr[0]];
                // i walks the records and index fills the result, so each case must advance i by
                // exactly its record length.
                for (int i = 1, index=0; i<sArr.length;){
                    switch (sArr[i]){
                        case 0:{
                            // Record is tag, id, flag, where a flag value of 1 means true and any
                            // other value means false.
                            retArr[index] = Instance.createController(sArr[i+1], (sArr[i+2] == 1));
                            i+=3;
                            index++;
                            break;
                        }
                        case 2:{
                            // Positions and the third value are scaled by 2880 before the offsets
                            // are added, so offX and offY are already in scaled units. For
                            // example, x = 10 with offX = 0 gives 28800.
                            retArr[index] = Instance.createCanvasOnlySprite(sArr[i+1], sArr[i+2]*2880+offX, sArr[i+3]*2880+offY, sArr[i+4]*2880,(sArr[i+5]==1), (sArr[i+6]==1));
                            i+=7;
                            index++;
                            break;
                        }
                        case 3:{

                            // Same as tag 2 plus one extra short at i+6, which is passed through
                            // unscaled.
                            retArr[index] = Instance.createAnimatableSprite(sArr[i+1], sArr[i+2]*2880+offX, sArr[i+3]*2880+offY, sArr[i+4]*2880,(sArr[i+5]==1), sArr[i+6],(sArr[i+7]==1));
                            i+=8;
                            index++;
                            break;

                        }
                        // Any other tag, including 1, aborts scene creation instead of skipping
                        // the record, because its length is unknown.
                        default:{
                            throw new RuntimeException("Error: Invalid sprite collection definition");
                        }
                    }
                }
            }
            return retArr;
        }
        /**
         * The level ids passed in are 2880 times the level number, for example 8640 for level 3.
         * An id matching no case creates nothing.
         */
        public static final void createScene(long levelId, int offsetX, int offsetY){
            switch (Defines.unPrecise(levelId)){
                case 0:{
                    createScene0(offsetX, offsetY);
                    break;
                }
                case 1:{
                    createScene1(offsetX, offsetY);
                    break;
                }
                case 2:{
                    createScene2(offsetX, offsetY);
                    break;
                }
                case 3:{
                    createScene3(offsetX, offsetY);
                    break;
                }
                case 4:{
                    createScene4(offsetX, offsetY);
                    break;
                }

            }
        }
        
            /**
             * Every createSceneN follows the same two passes over the scene's sprites. The first
             * pass applies per-sprite parameters and the second calls onNewSprite, so all
             * parameters are in place before any sprite's onNewSprite runs.
             */
            private static final void createScene4(int offsetX, int offsetY){
              BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[4], offsetX, offsetY);
              
              // Variables.firstSprite and Variables.groupElementIndex are global "current sprite"
              // slots. They are saved here so the caller's values survive scene creation.
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  // Both slots point at the sprite being set up, because per-sprite code reads it
                  // through them.
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              // Restore the slots between passes, so nothing leaks from the first pass into the
              // second.
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          // Only the sprites listed here get onNewSprite. In this scene that is
                          // indices 0 and 1, and any later sprite gets no initialisation.
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2; 
          // Runs only after both passes, because both passes read objectsArr.
          MemorySupport.release(objectsArr);
            }
            private static final void createScene3(int offsetX, int offsetY){
            BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[3], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  // Same per-sprite pass as createScene4: only indices 0 and 1 are initialised.
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              } 
              Variables.firstSprite=aux;
              Variables.groupElementIndex = aux2;              
              MemorySupport.release(objectsArr);
            }
            private static final void createScene2(int offsetX, int offsetY){
            final BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[2], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 2:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 3:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 4:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 5:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;   
              MemorySupport.release(objectsArr);
            }
            private static final void createScene1(int offsetX, int offsetY){
              BasicSprite[] objectsArr = createObjects(Variables.__arraylevelsShort[1], offsetX, offsetY);
              
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 1:{
                          // The row of Variables.__arraydataInt2D is fixed per sprite index.
                          // Reordering the level data in __arraylevelsShort[1] means these indices
                          // must move with it.
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[42]);
                          break;
                      }                  
                      case 2:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[43]);
                          break;
                      }                  
                      case 3:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[44]);
                          break;
                      }                  
                      case 6:{
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[45]);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
            
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 2:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 3:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 4:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 5:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 6:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              MemorySupport.release(objectsArr);
            }
    
            private static final void createScene0(int offsetX, int offsetY){
              BasicSprite objectsArr[]=createObjects(Variables.__arraylevelsShort[0], offsetX, offsetY);
                    
              BasicSprite aux = Variables.firstSprite, aux2 = Variables.groupElementIndex;
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 1:{
                          // Only sprite 1 of this scene has canvas parameters, taken from row 41.
                          Variables.groupElementIndex.myCanvasManager.initParams(Variables.__arraydataInt2D[41]);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;   
              aux=Variables.firstSprite; aux2 = Variables.groupElementIndex;
              
              //now initialisations
              for (int i = 0; i<objectsArr.length; i++){
                  Variables.groupElementIndex = Variables.firstSprite = objectsArr[i];
                  switch(i){
                      case 0:{
                          onNewSprite(Variables.groupElementIndex);
                          break;
                      }                  
                      case 1:{
                          onNewSprite(Variables.groupElementIndex);
                          // Hidden after onNewSprite, so this overrides any visibility that
                          // onNewSprite sets.
                          Actions.setVisibility(Variables.firstSprite, false);
                          break;
                      }                  
                      default:{
                          break;
                      }                  
                  }
              }
              
              Variables.firstSprite = aux;
              Variables.groupElementIndex = aux2;
              MemorySupport.release(objectsArr);
        }
    
    
    
    
    
    /**
     * Order matters. Room size, background and world position are set before the scene is built,
     * and the game leaves pause only once its sprites exist.
     */
    public static final void levelChangedTo4(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(600, 1000);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 11520 is 4 × 2880, which selects createScene4. The zero offsets match the world position
        // just reset to 0.
        createScene(11520, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo3(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(490, 815);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 8640 is 3 × 2880, which selects createScene3.
        createScene(8640, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo2(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(480, 800);
        Actions.setBackgroundColor(-1);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 5760 is 2 × 2880, which selects createScene2.
        createScene(5760, 0, 0);
        BasicCanvas.Canvas.returnFromPause();
    }
    public static final void levelChangedTo1(){
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        Actions.setRoomSizeAction(500, 800);
        Actions.setBackgroundColor(-16777216);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 2880 is 1 × 2880, which selects createScene1.
        createScene(2880, 0, 0);
        
        BasicCanvas.Canvas.returnFromPause();
    }
    
    public static final void levelChangedTo0(){
        
        final GameManager myManager = BasicCanvas.Canvas.Manager;
        
        Actions.setRoomSizeAction(800, 800);
        Actions.setBackgroundColor(-16777216);
        Actions.setWorldPositionX(myManager,0);
        Actions.setWorldPositionY(myManager,0);
        // 0 selects createScene0.
        createScene(0, 0, 0);
        
        BasicCanvas.Canvas.returnFromPause();
    }

        /**
         * createObjects calls through this field, so it must be assigned before any createScene
         * call. While it is null, a non-empty scene fails.
         */
        public static SpriteFactory Instance = null;
    
}
